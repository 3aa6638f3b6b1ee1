/*
 * Reward video callbacks of the WindMill ad library. Loading results and play errors are keyed by
 * placement id. Play start, end, close, click and the reward are keyed by AdInfo, and the reward
 * also carries a WMRewardInfo.
 */
package com.zenrotor.gamesdk.listener;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardInfo;

public interface OnTobidRewardListener {
    void onVideoAdLoadSuccess(String placementId);
    void onVideoAdLoadError(WindMillError error, String placementId);
    void onVideoAdPlayStart(AdInfo adInfo);
    void onVideoAdPlayEnd(AdInfo adInfo);
    void onVideoAdPlayError(WindMillError error, String placementId);
    void onVideoAdClosed(AdInfo adInfo);
    void onVideoAdClicked(AdInfo adInfo);
    void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);
}
