/*
 * Builds, shows and updates a single update dialog that cannot be cancelled, and switches it into
 * download mode when the user confirms. showDialog closes any dialog still showing, calls init to
 * inflate fresh views into static fields, and shows the result. setProgress and dismissDialog work
 * on those same static fields, so only the latest dialog can be reached. After the user confirms,
 * the caller gets OnDownListener.down, and is then expected to report progress through setProgress
 * and close the dialog with dismissDialog.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotor.gamesdk.view.HorizontalProgressBarWithNumber;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

/**
 * 检测更新dialog
 */
public class DialogSDKUpdateUtil {

    /**
     * Static state shared by all calls; each init overwrites every one of these fields.
     */
    private static View view;
    private static LinearLayout llRoot;
    private static LinearLayout llBtnRoot;
    private static TextView tvTitle;
    private static TextView tvContent;
    private static TextView tvUpdateDesc;
    private static Button btnCancel;
    private static Button btnConfirm;
    private static TextView tvDownContent;
    /**
     * dismissDialog clears only updateDialog, so this reference stays set after dismissal and
     * setProgress keeps writing to the last bar.
     */
    private static HorizontalProgressBarWithNumber downProgress;
    private static Dialog updateDialog;

    /**
     * Inflates a new layout and rebinds every view field without showing the dialog; showDialog
     * does the showing.
     */
    private static void init(Context mContext, String updateDesc, final OnDownListener listener) {

        Logger.e("show update dialog init");
        // The dialog cannot be cancelled by back or an outside touch; it closes only through
        // dismissDialog, which the cancel button calls.
        updateDialog = new Dialog(mContext, MResource.getIdByName(mContext, "R.style.huo_sdk_customDialog"));
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);

        view = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "R.layout.huo_sdk_activity_update"), null);
        llRoot = view.findViewById(MResource.getIdByName(mContext, "R.id.huo_sdk_update_root"));
        // The width is the screen width less a 30dp margin on each side; for example, 1080px at
        // density 3 gives 30dp = 90px, so the width is 1080 - 180 = 900px.
        llRoot.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels - dp2px(mContext, 30) * 2;
        tvTitle = (TextView) view.findViewById(MResource.getIdByName(mContext, "R.id.huo_sdk_tv_updateTitle"));
        tvContent = (TextView) view.findViewById(MResource.getIdByName(mContext, "R.id.huo_sdk_tv_updateContent"));
        tvUpdateDesc = (TextView) view.findViewById(MResource.getIdByName(mContext, "R.id.huo_sdk_tv_updateDesc"));
        btnCancel = (Button) view.findViewById(MResource.getIdByName(mContext, "R.id.huo_sdk_btn_cancel"));
        btnConfirm = (Button) view.findViewById(MResource.getIdByName(mContext, "R.id.huo_sdk_btn_confirm"));

        tvDownContent = (TextView) view.findViewById(MResource.getIdByName(mContext, "R.id.huo_sdk_tv_downContent"));
        downProgress = (HorizontalProgressBarWithNumber) view.findViewById(MResource.getIdByName(mContext, "R.id.huo_sdk_pb_down"));
        llBtnRoot = (LinearLayout) view.findViewById(MResource.getIdByName(mContext, "R.id.ll_btn_root"));
        // A null or empty description keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(updateDesc)) {
            tvUpdateDesc.setText(updateDesc);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                // With a null listener the confirm button changes nothing; otherwise the buttons
                // give way to the progress text and bar before down() is called, so progress is
                // visible from the start.
                if (listener != null) {
                    llBtnRoot.setVisibility(View.GONE);
                    tvTitle.setText("新版本下载中");
                    tvContent.setVisibility(View.GONE);
                    tvUpdateDesc.setVisibility(View.VISIBLE);
                    tvUpdateDesc.setGravity(Gravity.CENTER);

                    tvUpdateDesc.setText("新版本正在努力更新中，请稍等...");
                    downProgress.setVisibility(View.VISIBLE);
                    listener.down();
                }
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                dismissDialog();
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        updateDialog.setContentView(view);
    }

    public static void showDialog(Context mContext, String updateDesc, final OnDownListener listener) {
        try {
            // An earlier dialog still showing is closed before init replaces the reference.
            dismissDialog();
            init(mContext, updateDesc, listener);
            // Guards against calling show on a dialog that is already showing.
            if (updateDialog != null && !updateDialog.isShowing()) {
                Logger.e("show update dialog");
                updateDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values above 100 are ignored, negative ones are passed through, and before the first init
     * there is no bar, so the call does nothing.
     */
    public static void setProgress(int progress) {
        if (downProgress != null && progress <= 100) {
            downProgress.setProgress(progress);
        }
    }

    /**
     * The reference is cleared only after a showing dialog is dismissed; a dialog that was built
     * but not shown is kept, and errors from dismiss are caught and printed.
     */
    public static void dismissDialog() {
        try {
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
                updateDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnDownListener {
        void down();
    }

    /**
     * Adding 0.5 before truncation rounds positive results to the nearest pixel; for example, 30dp
     * at density 2.75 gives 82.5 + 0.5 = 83.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
