/*
 * The session a login returns: a member id and a user token, the token saved with the account.
 */
package com.zenrotor.gamesdk.model;

public class LogincallBack {
    public String mem_id;
    public String user_token;
}
