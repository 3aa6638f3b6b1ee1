/*
 * Ad network start result; GMAdManagerHolder reports failure with code -1.
 */
package com.zenrotor.gamesdk.listener;

public interface TTInitCallBack {
    void initSuccess();
    void initFail(int code, String msg);
}
