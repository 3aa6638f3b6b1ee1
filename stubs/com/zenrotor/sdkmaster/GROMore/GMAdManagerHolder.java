package com.zenrotor.sdkmaster.GROMore;

import android.app.Activity;

import com.zenrotor.gamesdk.listener.TTInitCallBack;

/**
 * Stand-in for the GroMore ad SDK's start-up (an ad service, not rebuilt here): with an app id it
 * reports success, without one it fails.
 */
public class GMAdManagerHolder {
    private static boolean started;

    public static void init(Activity activity, String appId, boolean debug, TTInitCallBack callBack) {
        if (appId == null || appId.isEmpty()) {
            callBack.initFail(-1, "no app id");
            return;
        }
        started = true;
        callBack.initSuccess();
    }

    static boolean isStarted() {
        return started;
    }
}
