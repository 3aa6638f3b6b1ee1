package com.zenrotor.sdkmaster.GROMore;

import android.app.Activity;
import android.content.Intent;

import com.zenrotor.gamesdk.listener.OnGMAdLoadRewardListener;

/**
 * Stand-in for the GroMore rewarded-video manager (an ad service, not rebuilt here): a load
 * succeeds once the SDK is started, and showing opens the app's RewardVideoActivity with the
 * game's extra.
 */
public class GroMoreADManager {
    private static final GroMoreADManager INSTANCE = new GroMoreADManager();

    public boolean isAutoLoadAd;

    public static GroMoreADManager getInstance() {
        return INSTANCE;
    }

    public void loadAdWithCallback(Activity activity, String placementId, String sceneId, OnGMAdLoadRewardListener listener) {
        if (!GMAdManagerHolder.isStarted()) {
            listener.onError(-1, "ad SDK not started");
            return;
        }
        listener.onRewardVideoAdLoad();
        listener.onRewardVideoCached();
    }

    public void showRewardAd(Activity activity, String extra) {
        activity.startActivity(new Intent(activity, RewardVideoActivity.class).putExtra("extra", extra));
    }
}
