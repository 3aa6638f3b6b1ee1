// Stand-in for the WindMill (Tobid) rewarded ad listener.
package com.windmill.sdk.reward;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMRewardAdListener {
    void onVideoAdLoadSuccess(String placementId);
    void onVideoAdLoadError(WindMillError error, String placementId);
    void onVideoAdPlayStart(AdInfo adInfo);
    void onVideoAdPlayEnd(AdInfo adInfo);
    void onVideoAdPlayError(WindMillError error, String placementId);
    void onVideoAdClosed(AdInfo adInfo);
    void onVideoAdClicked(AdInfo adInfo);
    void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);
}
