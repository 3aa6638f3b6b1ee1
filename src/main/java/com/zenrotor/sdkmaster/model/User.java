package com.zenrotor.sdkmaster.model;

/** A try-play account issued by the server. */
public class User {
    public String username;
    public String password;

    @Override
    public String toString() {
        return username == null ? "" : username;
    }
}
