/*
 * Reward video loading callbacks: an error with code and message, then load, then cache.
 */
package com.zenrotor.gamesdk.listener;

public interface OnGMAdLoadRewardListener {
    void onError(int code, String message);
    void onRewardVideoAdLoad();
    void onRewardVideoCached();
}
