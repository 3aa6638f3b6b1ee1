/*
 * A login failure handed to the game, with the failure's code and message.
 */
package com.zenrotor.gamesdk.model;

public class LoginErrorMsg {
    public int code;
    public String msg;
}
