/*
 * Loads and shows a WindMill rewarded-video ad through one shared instance, and passes each ad
 * callback on to the caller's OnTobidRewardListener. loadAD stores the activity, placement, user
 * and listener, reuses or rebuilds the WMRewardAd, attaches a new SDK listener and starts a load.
 * showRewardAD limits how often it can run, then shows the ad if it is ready; otherwise it reports
 * "not ready" and calls loadAD again with the stored values. showRewardAD starts an ad_rewarded
 * event and reportAdEvent ends it when the SDK grants the reward, so both use the same event key.
 */
package com.zenrotor.sdkmaster.Tobid;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.gamesdk.listener.OnTobidRewardListener;
import com.zenrotor.sdkmaster.event.EventManager;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * desc: 聚合sdk管理类
 * </p>
 * <p/>
 */
public class YLTobidRewardAD {

    private String TAG = "YLTobidRewardAD";

    /**
     * Works together with autoLoadAd in onVideoAdClosed: only autoPreLoadAd false with autoLoadAd
     * true reloads on close, so with both defaults true that callback never reloads.
     */
    public boolean autoPreLoadAd=true;//是否自动预加载广告
    public boolean autoLoadAd=true;//是否自动加载广告


    /**
     * The holder class creates the single instance the first time this is called, and JVM class
     * initialization makes that creation happen once.
     */
    public static YLTobidRewardAD getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final YLTobidRewardAD instance = new YLTobidRewardAD();
    }

    /**
     * Null until the first loadAD; kept and reloaded while the placement and user stay the same,
     * and rebuilt when either changes.
     */
    private WMRewardAd rewardVideoAd;


    /**
     * Does nothing before loadAD has created the ad object.
     */
    private void loadWMAd() {
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.loadAd();
        }
    }

    private Activity mActivity;

    private OnTobidRewardListener mOnTobidRewardListener;
    private  String mPlacementID, mUserID;


    /**
     * 获得奖励后上报ad_rewarded事件
     */
    private void reportAdEvent(WMRewardInfo wmRewardInfo) {

        // For example, a granted reward with trans id t1 for user u1 gives "reward:true
        // trans_id:t1 user_id:u1", which is sent as the event's detail.
        String message="reward:"+wmRewardInfo.isReward()+" trans_id:"+wmRewardInfo.getTrans_id()+" user_id:"+wmRewardInfo.getUser_id();
        //广告汇报事件。

        EventManager.getInstance().endEvent(EventManager.EVENT_AD_REWARDED, true, message, new BaseServerCallback() {
            @Override
            public void onError(int responseCode, String responseMessage) {
                LogUtils.e("ad_rewarded fail code=" + responseCode + " msg=" + responseMessage);
            }

            @Override
            public void onSuccess(Object responseValue, String msg) {
                Log.d(TAG, "ad_rewarded message:" + msg);
            }
        });

    }

    /**
     * Can be called again to reload. A repeat call with the same placement and user keeps the
     * existing ad object but still swaps in the new listener. The first call always builds a new
     * ad object because rewardVideoAd is null.
     */
    public void loadAD(final Activity activity, final String placementID, final String userID, final OnTobidRewardListener onTobidRewardListener) {
        // The ad object keeps the request it was built with, so another placement or user needs a
        // new one.
        boolean newRequest = !TextUtils.equals(placementID, mPlacementID) || !TextUtils.equals(userID, mUserID);
        // A null activity keeps the previously stored one, which the close-reload and reward toast
        // use later.
        if(activity!=null) {
            mActivity=activity;
        }
        mPlacementID=placementID;
        mUserID=userID;
        mOnTobidRewardListener=onTobidRewardListener;

        final Map<String, Object> anyThinkSdkOption = new HashMap<>();

        WMRewardAdRequest wmRewardAdRequest = new WMRewardAdRequest(placementID, userID, anyThinkSdkOption);
        //这里启动激励视频
        if (rewardVideoAd == null || newRequest) {
            rewardVideoAd = new WMRewardAd(activity, wmRewardAdRequest);
        }
        // Each call replaces the SDK listener. Its callbacks call the listener passed to this
        // call, while the reload on close uses the stored fields.
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                onTobidRewardListener.onVideoAdLoadSuccess(s);
                Log.d(TAG, "onVideoAdLoadSuccess");
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String s) {
                onTobidRewardListener.onVideoAdLoadError(windMillError, s);
                Log.d(TAG, "onVideoAdLoadError:" + windMillError.getMessage());
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                onTobidRewardListener.onVideoAdPlayStart(adInfo);
                Log.d(TAG, "onVideoAdPlayStart");
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                onTobidRewardListener.onVideoAdPlayEnd(adInfo);
                Log.d(TAG, "onVideoAdPlayEnd");
            }

            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String s) {
                // Shows the numeric SDK error code as a toast before passing the error to the
                // caller.
                Toast.makeText(activity, String.valueOf(windMillError.getErrorCode()), Toast.LENGTH_SHORT).show();
                onTobidRewardListener.onVideoAdPlayError(windMillError, s);
                Log.d(TAG, "onVideoAdPlayError:" + windMillError.getMessage());
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                onTobidRewardListener.onVideoAdClosed(adInfo);
                // With autoPreLoadAd false and autoLoadAd true, closing the ad starts the next
                // load with the last stored activity, placement, user and listener.
                if(!autoPreLoadAd&&autoLoadAd) {
                    loadAD(mActivity,mPlacementID,mUserID,mOnTobidRewardListener);
                }
                Log.d(TAG, "onVideoAdClosed");
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                onTobidRewardListener.onVideoAdClicked(adInfo);
                Log.d(TAG, "onVideoAdClicked");
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                // The server report goes out before the caller's listener runs, so the event is
                // sent even if the listener throws.
                reportAdEvent(wmRewardInfo);
                onTobidRewardListener.onVideoRewarded(adInfo, wmRewardInfo);
                Log.d(TAG, "onVideoRewarded");
                // The toast is posted to the UI thread through the stored activity.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "\u606d\u559c\u83b7\u5f97\u5956\u52b1", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        loadWMAd();
    }


    private long lastClickTime = 0;
    //2s 限制次数
    private static final long CLICK_INTERVAL = 2 * 1000;

    /**
     * Rejects calls closer than CLICK_INTERVAL to the last accepted one. Otherwise it shows the
     * ready ad, or reports ERROR_AD_NOT_READY and starts a reload.
     */
    public void showRewardAD(Activity activity) {


        // This runs before the throttle check, so a rejected tap still starts the event.
        EventManager.getInstance().startEvent(EventManager.EVENT_AD_REWARDED,null);
        long nowTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call always passes. Example: accepted at
        // t=10000, then a call at t=11500 is rejected (1500 < 2000), and one at t=12100 passes
        // because rejected calls do not move lastClickTime.
        if ((nowTime - this.lastClickTime) < CLICK_INTERVAL) {

            Toast.makeText(activity, "\u64cd\u4f5c\u592a\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            return;
        }


        // The scene map is sent along with each show.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("scene_id", "1");
            info.put("scene_desc", "\u6d4b\u8bd5");
            rewardVideoAd.show(activity, info);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "\u5e7f\u544a\u8fd8\u672a\u52a0\u8f7d\u6210\u529f\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();

                }
            });

            // The failure goes to the stored listener with the stored placement ID before the
            // reload starts.
            WindMillError windMillError=WindMillError.ERROR_AD_NOT_READY;

            mOnTobidRewardListener.onVideoAdPlayError(windMillError,mPlacementID);

            // The placement and user are unchanged, so loadAD keeps the existing ad object and
            // just loads it again.
            loadAD(activity,mPlacementID,mUserID,mOnTobidRewardListener);
        }
        // Reached on both the show and the not-ready paths, so a failed show also starts a new
        // 2-second window.
        this.lastClickTime = nowTime;
    }


}
