/*
 * The play-status answer; only is_ok "1" lets a login finish.
 */
package com.zenrotor.gamesdk.listener;

public interface OnAntiListener {
    void antiSuccess(String code, String msg, String is_ok);
    void antiError(String code, String msg);
}
