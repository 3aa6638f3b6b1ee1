/*
 * Role upload result. uploadRole fails with a message when nobody is logged in.
 */
package com.zenrotor.gamesdk.listener;

public interface SubmitRoleInfoCallBack {
    void submitSuccess();
    void submitFail(String msg);
}
