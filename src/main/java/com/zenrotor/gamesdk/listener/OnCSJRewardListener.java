/*
 * A reward's outcome, success or failure, with no further data.
 */
package com.zenrotor.gamesdk.listener;

public interface OnCSJRewardListener {
    void rewardSuccess();
    void rewardFailure();
}
