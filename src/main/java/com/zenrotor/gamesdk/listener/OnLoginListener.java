/*
 * The game's login outcome: the session with member id and token, or an error code and message.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);
    void loginError(LoginErrorMsg loginErrorMsg);
}
