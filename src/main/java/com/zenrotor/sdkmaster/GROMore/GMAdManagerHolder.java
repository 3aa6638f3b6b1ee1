package com.zenrotor.sdkmaster.GROMore;

import android.app.Activity;

import com.zenrotor.gamesdk.listener.TTInitCallBack;

import gromore.GMRewardAd;

/**
 * Starts the GroMore ad network with the game's app id and reports the result to the callback.
 */
public class GMAdManagerHolder {

    public static void init(Activity activity, String appId, boolean debug, TTInitCallBack callBack) {
        if (GMRewardAd.start(appId)) {
            callBack.initSuccess();
        } else {
            callBack.initFail(-1, "no app id");
        }
    }
}
