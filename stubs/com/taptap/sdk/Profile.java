// Stand-in for a TapTap user profile.
package com.taptap.sdk;

public class Profile {
    private final String name;

    public Profile(String name, String openid) {
        this.name = name;
    }

    public String getName() { return name; }
}
