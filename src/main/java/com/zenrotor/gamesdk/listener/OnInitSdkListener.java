/*
 * Init result. YLSDK.initSDK only ever calls initSuccess, with code "1".
 */
package com.zenrotor.gamesdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String code, String msg);
    void initError(String code, String msg);
}
