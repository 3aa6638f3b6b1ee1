/*
 * Holds one extra string, set once at construction and only read afterwards.
 */
package com.zenrotor.gamesdk.model;

public class PangolinSDKVideo {
    private String extra;

    public PangolinSDKVideo(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
