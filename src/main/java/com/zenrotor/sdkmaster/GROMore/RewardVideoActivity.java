/*
 * Hosts one showing of a reward video ad that the ad manager fetched earlier. onCreate reads the
 * "extra" string from the launching Intent, builds a play listener that forwards events to the
 * manager's reward listener, and takes the ad from the manager. loadAd then either shows the ad or
 * reports an error and finishes. The extra string goes with both the error report and the reward
 * report to the HTTP client. The Activity finishes when the ad closes or is not ready, and most
 * lifecycle and key overrides only add tracing hooks around the default behavior.
 */
package com.zenrotor.sdkmaster.GROMore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.zenrotor.gamesdk.listener.OnCSJErrorReportListener;
import com.zenrotor.gamesdk.listener.OnCSJRewardListener;
import com.zenrotor.gamesdk.listener.OnGMAdRewardListener;
import com.zenrotor.sdkmaster.https.HttpClientUtils;

import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import gromore.GMRewardAd;

public class RewardVideoActivity extends Activity {
    private final static String TAG = "RewardVideoActivity";
    /**
     * Value of the launching Intent's "extra"; it stays null when there is no Intent or no such
     * extra, and it is passed unchanged to both server reports.
     */
    private String extra;
    private String mAdUnitVerticalId = "948331073";


    private boolean mIsLoadedAndShow;
    private boolean mLoadSuccess;

    private ProgressDialog mProgressDialog;
    private GMRewardAd mRewardAd;
    private OnGMAdRewardListener mListener;
    private GMRewardAd.PlayListener mPlayListener;

    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        extra = intent.getStringExtra("extra");
    }

    /**
     * Hides the spinner before finishing so it is not left over the finishing Activity.
     */
    private void goToMainActivity() {
        hideLoadingDialog();
        this.finish();
    }


    /**
     * 广告申请
     */
    private void loadAd() {

        // The spinner is hidden again straight away by showRewardAd or goToMainActivity, since the
        // ad is taken ready-made rather than fetched here.
        showLoadingDialog("正在请求！");
        mLoadSuccess = false;
        mIsLoadedAndShow = true;
        // Only an ad that exists and reports ready is shown. Otherwise the listener gets
        // onVideoError, the failure is reported with extra, and the Activity finishes without
        // waiting for the report's outcome.
        if (mRewardAd != null && mRewardAd.isReady()) {
            mLoadSuccess = true;
            showRewardAd();
        } else {
            mListener.onVideoError();
            HttpClientUtils.getInstance().errorReport(extra, new OnCSJErrorReportListener() {
                @Override
                public void reportSuccess() {
                    Log.i(TAG, "errorReport success");
                }

                @Override
                public void reportFailure() {
                    Log.i(TAG, "errorReport failure");
                }
            });
            goToMainActivity();
        }
    }
    public void initListener(){
        // Read from the manager at creation, it must be non-null before this Activity starts,
        // because every play event and the error path in loadAd call it without a check.
        mListener = GroMoreADManager.getInstance().rewardListener;
        mPlayListener = new GMRewardAd.PlayListener() {
            @Override
            public void onShow() {
                mListener.onAdShow();
            }

            @Override
            public void onComplete() {
                mListener.onVideoComplete();
            }

            @Override
            public void onReward(boolean valid, int amount, String name) {
                // The SDK's valid flag, amount and name go to onRewardVerify with code 0 and an
                // empty message; onRewardArrived gets only the valid flag, 0 and an empty Bundle.
                mListener.onRewardVerify(valid, amount, name, 0, "");
                mListener.onRewardArrived(valid, 0, new Bundle());
                // Only a valid reward is reported to the server, and the outcome of that report is
                // only logged.
                if (valid) {
                    HttpClientUtils.getInstance().pangolinSDKReward(extra, new OnCSJRewardListener() {
                        @Override
                        public void rewardSuccess() {
                            Log.i(TAG, "pangolinSDKReward success");
                        }

                        @Override
                        public void rewardFailure() {
                            Log.i(TAG, "pangolinSDKReward failure");
                        }
                    });
                }
            }

            @Override
            public void onClose() {
                // Closing the ad is the normal way out: the listener is told first, then the
                // spinner is hidden and the Activity finishes.
                mListener.onAdClose();
                goToMainActivity();
            }
        };
    }

    /**
     * 广告预载
     */
    public void initAdLoader(){
        // A null result is handled by loadAd as an ad that is not ready.
        mRewardAd = GroMoreADManager.getInstance().takeRewardAd();
    }

    public void hideLoadingDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters: extra and the listeners must be in place before loadAd, which may show
        // the ad or call the error path at once.
        getExtraInfo();
        initListener();
        initAdLoader();
        loadAd();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 广告展示
     */
    private void showRewardAd() {
        hideLoadingDialog();
        // Show, reward and close events all arrive at the play listener built in initListener.
        mRewardAd.show(this, mPlayListener);
    }

    @Override
    protected void onDestroy() {
        // Hides the spinner in case the Activity is destroyed while it is still showing.
        hideLoadingDialog();
        super.onDestroy();
    }

    public void showLoadingDialog(String text) {
        // One ProgressDialog is created per Activity and reused; each call updates its message,
        // and the back key cannot cancel it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(text);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Records the key press for tracing, then keeps the default key handling.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each of these lifecycle overrides brackets the super call with tracing hooks and adds no
     * behavior of its own.
     */
    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }


    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
