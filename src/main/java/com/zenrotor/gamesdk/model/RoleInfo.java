/*
 * The game role uploaded after login: its server, id, name and level, all strings.
 */
package com.zenrotor.gamesdk.model;

public class RoleInfo {
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public String role_level;
}
