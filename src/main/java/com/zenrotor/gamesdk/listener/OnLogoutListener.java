/*
 * Logout outcome. YLSDK passes type 0, a text as code and the member id as msg.
 */
package com.zenrotor.gamesdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int type, String code, String msg);
    void logoutError(int type, String code, String msg);
}
