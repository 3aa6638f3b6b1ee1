/*
 * Callbacks for a shown reward video, covering display, bar clicks, close, completion, errors and
 * skipping. onRewardArrived carries a type and an extra bundle. onRewardVerify carries an amount,
 * a name and an error.
 */
package com.zenrotor.gamesdk.listener;

import android.os.Bundle;

public interface OnGMAdRewardListener {
    void onAdShow();
    void onAdVideoBarClick();
    void onAdClose();
    void onVideoComplete();
    void onVideoError();
    void onSkippedVideo();
    void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
}
