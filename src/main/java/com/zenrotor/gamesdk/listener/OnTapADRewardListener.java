/*
 * Callbacks for a TapTap reward video ad. They cover load errors and the ad object once it is
 * loaded and cached. They also cover showing, closing, completion, video errors, skipping and
 * reward verification with an amount, a name and an error.
 */
package com.zenrotor.gamesdk.listener;

import com.tapsdk.tapad.TapRewardVideoAd;

public interface OnTapADRewardListener {
    void onLoadAdError(int code, String message);
    void onRewardVideoAdLoad(TapRewardVideoAd ad);
    void onRewardVideoCached(TapRewardVideoAd ad);
    void onAdShow();
    void onAdClose();
    void onVideoComplete();
    void onVideoError();
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    void onSkippedVideo();
}
