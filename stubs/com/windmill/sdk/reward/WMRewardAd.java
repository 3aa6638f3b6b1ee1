// Stand-in for a WindMill (Tobid) rewarded ad: loads at once; showing plays through and rewards.
package com.windmill.sdk.reward;

import android.app.Activity;
import com.windmill.sdk.models.AdInfo;
import java.util.HashMap;
import java.util.UUID;

public class WMRewardAd {
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        if (listener != null) listener.onVideoAdLoadSuccess(request.placementId);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Every callback fires synchronously, before show returns. The WindMill SDK instead plays the
     * video in its own screen and reports back later.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        ready = false;
        AdInfo info = new AdInfo(request.placementId);
        listener.onVideoAdPlayStart(info);
        listener.onVideoAdPlayEnd(info);
        listener.onVideoRewarded(info, new WMRewardInfo(true, UUID.randomUUID().toString(), request.userId));
        listener.onVideoAdClosed(info);
    }
}
