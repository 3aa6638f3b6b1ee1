/*
 * Loads and shows reward video ads through the Tap ad SDK, keeping one loaded landscape ad and one
 * portrait ad in a process-wide singleton. A load method stores the request parameters and the
 * caller's listener, records which orientation was asked for last, and requests an ad; the load
 * callback caches it or saves the error text. showRewardAD picks the cached ad of the
 * last-requested orientation, shows it, and forwards show, close, completion, error, reward and
 * skip events to the stored listener. After a verified reward, the same orientation is loaded
 * again with the stored parameters, so one load call keeps an ad ready for later shows.
 */
package com.zenrotor.sdkmaster.TapADN;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zenrotor.gamesdk.listener.OnTapADRewardListener;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapRewardVideoAd;

public class YLTapRewardAD {
    private String TAG = "YLTapRewardAD";
    /**
     * Listener from the most recent load call, shared by both orientations, so a later load also
     * redirects events of an ad that is already playing.
     */
    private OnTapADRewardListener mOnTapADRewardListener;
    private TapAdNative tapAdNative;
    /**
     * Last ad delivered by a horizontal load. It is replaced only by a later successful load and
     * is not cleared after a show.
     */
    private TapRewardVideoAd horizontalCachedAdInfo;
    private TapRewardVideoAd verticalCachedAdInfo;
    /**
     * Set to "Horizontal" or "Vertical" by whichever load ran last. It must be set by a load
     * before showRewardAD, which compares it with "Vertical" and treats anything else as
     * horizontal.
     */
    private String verticalOrHorizontal;
    // 广告请求参数
    private int mSpaceId;
    private String mRewardName;
    private int mRewardAmount;
    private String mExtra_info;
    private String mUserId;
    // tap sdk 广告请求错误传递使用
    private String loadADErrorInfo;

    /**
     * 获取广告单例
     */
    public static YLTapRewardAD getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first used, and the JVM's
     * class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final YLTapRewardAD instance = new YLTapRewardAD();
    }

    private void showHorizontalAD(final Activity activity) {
        if (horizontalCachedAdInfo != null) {
            horizontalCachedAdInfo.showRewardVideoAd(activity);
            // Each show installs a fresh interaction listener that captures this activity, which
            // the reload after a reward also uses.
            horizontalCachedAdInfo.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                    mOnTapADRewardListener.onAdShow();
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose");
                    mOnTapADRewardListener.onAdClose();
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete");
                    mOnTapADRewardListener.onVideoComplete();
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "onVideoError");
                    mOnTapADRewardListener.onVideoError();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // The reload uses the fields of the latest load call, which may come from a
                    // vertical request if one ran after this ad was loaded.
                    Log.d(TAG, "onRewardVerify");
                    mOnTapADRewardListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                    // 发放奖励后重新加载广告
                    loadHorizontalRewardAD(activity, mSpaceId, mRewardName, mRewardAmount, mExtra_info, mUserId, mOnTapADRewardListener);
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(TAG, "onSkippedVideo");
                    mOnTapADRewardListener.onSkippedVideo();
                }
            });
        } else {
            // With no cached ad, the toast shows the error text saved by the last load of either
            // orientation; a successful load in between leaves it empty.
            Toast.makeText(activity, "广告展示失败:" + loadADErrorInfo, Toast.LENGTH_SHORT).show();
            mOnTapADRewardListener.onVideoError();
        }
    }

    private void showVerticalAD(final Activity activity) {
        // Mirrors showHorizontalAD, but plays the portrait ad and reloads the portrait slot after
        // a reward.
        if (verticalCachedAdInfo != null) {
            verticalCachedAdInfo.showRewardVideoAd(activity);
            verticalCachedAdInfo.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                    mOnTapADRewardListener.onAdShow();
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose");
                    mOnTapADRewardListener.onAdClose();
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete");
                    mOnTapADRewardListener.onVideoComplete();
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "onVideoError");
                    mOnTapADRewardListener.onVideoError();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    Log.d(TAG, "onRewardVerify");
                    mOnTapADRewardListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                    // 发放奖励后重新加载广告
                    loadVerticalRewardAD(activity, mSpaceId, mRewardName, mRewardAmount, mExtra_info, mUserId, mOnTapADRewardListener);
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(TAG, "onSkippedVideo");
                    mOnTapADRewardListener.onSkippedVideo();
                }
            });
        } else {
            Toast.makeText(activity, "广告展示失败:" + loadADErrorInfo, Toast.LENGTH_SHORT).show();
            mOnTapADRewardListener.onVideoError();
        }
    }

    // 横屏广告
    public void loadHorizontalRewardAD(final Activity activity, int spaceId, String rewardName, int rewardAmount, String extra_info, String userId, OnTapADRewardListener onTapADRewardListener) {
        // Every load creates a new ad-native object from the given Activity and replaces the
        // shared one.
        tapAdNative = TapAdManager.get().createAdNative(activity);
        // Because this is marked before any result arrives, the next showRewardAD uses the
        // horizontal slot even if this load then fails.
        verticalOrHorizontal = "Horizontal";
        mOnTapADRewardListener = onTapADRewardListener;
        mSpaceId = spaceId;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
        mExtra_info = extra_info;
        mUserId = userId;
        AdRequest request = new AdRequest.Builder()
                .withSpaceId(spaceId)
                .withRewordName(rewardName)
                .withRewordAmount(rewardAmount)
                .withExtra1(extra_info)
                .withUserId(userId)
                .build();
        tapAdNative.loadRewardVideoAd(request, new TapAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // On failure the ad cached by an earlier load is kept, so a later show may still
                // play it; the error text is saved for the show toast.
                mOnTapADRewardListener.onLoadAdError(i, s);
                loadADErrorInfo = s;
            }

            @Override
            public void onRewardVideoAdLoad(TapRewardVideoAd tapRewardVideoAd) {
                // A successful load clears the error text, which both orientations share.
                loadADErrorInfo = "";
                horizontalCachedAdInfo = tapRewardVideoAd;
                mOnTapADRewardListener.onRewardVideoAdLoad(tapRewardVideoAd);
            }

            @Override
            public void onRewardVideoCached(TapRewardVideoAd tapRewardVideoAd) {
                // This notice is only forwarded, since the ad was already stored in
                // onRewardVideoAdLoad.
                mOnTapADRewardListener.onRewardVideoCached(tapRewardVideoAd);
            }
        });
    }

    // 竖屏广告
    public void loadVerticalRewardAD(final Activity activity, int spaceId, String rewardName, int rewardAmount, String extra_info, String userId, OnTapADRewardListener onTapADRewardListener) {
        // Same flow as the horizontal load but fills the vertical slot; the order of these two
        // lines has no effect, as neither value is read before a callback or a show.
        verticalOrHorizontal = "Vertical";
        tapAdNative = TapAdManager.get().createAdNative(activity);
        mOnTapADRewardListener = onTapADRewardListener;
        mSpaceId = spaceId;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
        mExtra_info = extra_info;
        mUserId = userId;
        AdRequest request = new AdRequest.Builder()
                .withSpaceId(spaceId)
                .withRewordName(rewardName)
                .withRewordAmount(rewardAmount)
                .withExtra1(extra_info)
                .withUserId(userId)
                .build();
        tapAdNative.loadRewardVideoAd(request, new TapAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                mOnTapADRewardListener.onLoadAdError(i, s);
                loadADErrorInfo = s;
            }

            @Override
            public void onRewardVideoAdLoad(TapRewardVideoAd tapRewardVideoAd) {
                loadADErrorInfo = "";
                verticalCachedAdInfo = tapRewardVideoAd;
                mOnTapADRewardListener.onRewardVideoAdLoad(tapRewardVideoAd);
            }

            @Override
            public void onRewardVideoCached(TapRewardVideoAd tapRewardVideoAd) {
                mOnTapADRewardListener.onRewardVideoCached(tapRewardVideoAd);
            }
        });
    }

    public void showRewardAD(Activity activity) {
        // The choice follows the orientation of the last load call, not which slot holds an ad, so
        // a portrait load after a landscape one sends shows to the portrait slot.
        if (verticalOrHorizontal.equals("Vertical")) {
            showVerticalAD(activity);
        } else {
            showHorizontalAD(activity);
        }
    }
}
