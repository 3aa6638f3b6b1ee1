package com.zenrotor.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.taptap.sdk.TapLoginHelper;
import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkjar.util.DialogUtils;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.ui.view.newloginview.SelectLoginView;

/** The game SDK's entry point: init, login, logout, role upload, pay, share, update, exit. */
public class YLSDK {
    private static final YLSDK INSTANCE = new YLSDK();

    private Activity activity;
    private int screenOrientation;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private Dialog loginDialog;

    public static YLSDK getInstance() {
        return INSTANCE;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void initSDK(Activity activity, OnInitSdkListener listener) {
        this.activity = activity;
        InnerSdkManager.getInstance().setActivity(activity);
        listener.initSuccess("1", "init success");
    }

    public void initTapSDK(Activity activity, String clientId) {
        TapLoginHelper.init(clientId);
    }

    /** Shows the login chooser over the game. */
    public void openLogin() {
        loginDialog = new Dialog(activity);
        loginDialog.setCancelable(false);
        loginDialog.setContentView(new SelectLoginView((FragmentActivity) activity));
        loginDialog.show();
    }

    public void uploadRole(RoleInfo info, SubmitRoleInfoCallBack callBack) {
        if (info == null) {
            callBack.submitFail("no role");
        } else {
            callBack.submitSuccess();
        }
    }

    /** Asks the server for an Alipay discount, then shows the pay page. */
    public void openPay(CustomPayParam payParam, OnPaymentListener listener) {
        HttpClientUtils.getInstance().getZhiFuBaoJianMian(payParam, listener);
    }

    public void shareToTap(String appId, String title, String contents, String groupId) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, contents);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public void updateGameInTapTap(Activity activity, String appId) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.taptap.cn/app/" + appId)));
    }

    public void showExitDialog(Activity activity, String msg, OnDialogListener listener) {
        DialogUtils.showExitDialog(activity, msg, listener);
    }

    public void onResume() {
    }

    public void onDestroy() {
        DialogUtils.onDestroy();
    }
}
