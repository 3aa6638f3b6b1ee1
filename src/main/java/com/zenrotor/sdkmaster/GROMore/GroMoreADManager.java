/*
 * Requests rewarded-video ads and passes the latest loaded one to the page that plays it.
 * loadAdWithCallback keeps an ad only once it reports loaded. showRewardAd then records the
 * calling activity as the reward listener and starts RewardVideoActivity, which claims the ad
 * through takeRewardAd. The single shared instance holds that ad and listener between the calls.
 */
package com.zenrotor.sdkmaster.GROMore;

import android.app.Activity;
import android.content.Intent;

import com.zenrotor.gamesdk.listener.OnGMAdLoadRewardListener;
import com.zenrotor.gamesdk.listener.OnGMAdRewardListener;

import gromore.GMRewardAd;

/**
 * Loads one GroMore rewarded video ahead for the game and plays it in RewardVideoActivity, which
 * reports to the activity that asked for the show (an OnGMAdRewardListener).
 */
public class GroMoreADManager {
    private static final GroMoreADManager INSTANCE = new GroMoreADManager();

    public boolean isAutoLoadAd;
    private GMRewardAd rewardAd;
    OnGMAdRewardListener rewardListener;

    public static GroMoreADManager getInstance() {
        return INSTANCE;
    }

    public void loadAdWithCallback(Activity activity, String placementId, String sceneId, OnGMAdLoadRewardListener listener) {
        GMRewardAd ad = new GMRewardAd(placementId);
        ad.load(new GMRewardAd.LoadListener() {
            @Override
            public void onLoad() {
                // A later successful load replaces an ad that has not been taken yet.
                rewardAd = ad;
                listener.onRewardVideoAdLoad();
            }

            @Override
            public void onCached() {
                listener.onRewardVideoCached();
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void showRewardAd(Activity activity, String extra) {
        // The activity must implement OnGMAdRewardListener, or this cast throws ClassCastException
        // before anything starts.
        rewardListener = (OnGMAdRewardListener) activity;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class).putExtra("extra", extra));
    }

    /** The loaded ad, handed out once. */
    GMRewardAd takeRewardAd() {
        // Clearing the field makes a second call return null until another load succeeds.
        GMRewardAd ad = rewardAd;
        rewardAd = null;
        return ad;
    }
}
