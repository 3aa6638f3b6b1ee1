package com.game.sdk.b;

/** One saved account: its name, its password and its login token. */
public class SavedAccount {
    public String name;
    public String password;
    public String token;

    public SavedAccount(String name, String password, String token) {
        this.name = name;
        this.password = password;
        this.token = token;
    }
}
