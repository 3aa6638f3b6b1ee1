/*
 * Static entry points the game script calls into the host, each forwarding to the MainActivity in
 * mMainActivity. Calls that touch views hop to the UI thread with runOnUiThread, and the rest run
 * on the caller's thread. JSON arguments are first unpacked into the SDK's role and order models,
 * and a few calls go to MainActivity statics instead.
 */
package demo;

import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.PangolinSDKVideo;
import com.zenrotor.gamesdk.model.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The calls that the game's script makes into the host, as the engine hands them on. */
public class JSBridge {
    /**
     * Must be assigned before any call that goes through it, or those calls throw
     * NullPointerException.
     */
    public static MainActivity mMainActivity;

    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The splash dialog is a MainActivity static, reached without the instance.
                MainActivity.mSplashDialog.hideSplash();
            }
        });
    }

    public static void sdkInit() {
        mMainActivity.sdkInit();
    }

    public static void openLogin() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.openLogin();
            }
        });
    }

    /** role: {"server_id","server_name","role_id","role_name","role_level"} */
    public static void uploadRoleInfo(String role) throws JSONException {
        // Malformed JSON throws JSONException back to the script side; missing keys become empty
        // strings through optString.
        JSONObject json = new JSONObject(role);
        RoleInfo info = new RoleInfo();
        info.server_id = json.optString("server_id");
        info.server_name = json.optString("server_name");
        info.role_id = json.optString("role_id");
        info.role_name = json.optString("role_name");
        info.role_level = json.optString("role_level");
        mMainActivity.uploadRoleInfo(info);
    }

    /** order: {"cp_order_id","product_price","product_id","product_name"} */
    public static void openPay(String order) throws JSONException {
        JSONObject json = new JSONObject(order);
        CustomPayParam pay = new CustomPayParam();
        pay.cp_order_id = json.optString("cp_order_id");
        // optDouble accepts a number or a numeric string, so "6" gives 6.0; a missing or
        // non-numeric price gives NaN.
        pay.product_price = json.optDouble("product_price");
        pay.product_id = json.optString("product_id");
        pay.product_name = json.optString("product_name");
        mMainActivity.openPay(pay);
    }

    public static void perADAction(String sceneId) {
        mMainActivity.perADAction(sceneId);
    }

    public static void showRewardAd(String extra) {
        // Wraps extra in the video model that the activity expects.
        mMainActivity.showRewardAd(new PangolinSDKVideo(extra));
    }

    public static void shareToTap(String appId, String title, String contents, String groupId, String imageUrl) {
        mMainActivity.shareToTap(appId, title, contents, groupId, imageUrl);
    }

    public static void copyToClipboard(String text) {
        // Static MainActivity calls like this one, applyUpdate, isNetworkAvailable and the version
        // getters do not need mMainActivity.
        MainActivity.copyToClipboard(text);
    }

    public static void showText(String msg) {
        mMainActivity.showText(msg);
    }

    public static void clearGameData() {
        mMainActivity.clearGameData();
    }

    public static void applyUpdate(String appId) {
        MainActivity.applyUpdate(appId);
    }

    public static void quitGame() {
        mMainActivity.quitGame();
    }

    public static void openBrowser(String url) {
        mMainActivity.openBrowser(url);
    }

    public static boolean isNetworkAvailable() {
        return MainActivity.isNetworkAvailable();
    }

    public static boolean isOpenNetwork() {
        // Passes the activity itself as the context argument.
        return mMainActivity.isOpenNetwork(mMainActivity);
    }

    /**
     * final so the Runnable can capture it; the settings call runs on the UI thread.
     */
    public static void settingNetwork(final int requestCode) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.settingNetwork(mMainActivity, requestCode);
            }
        });
    }

    public static int appGetVersionCode() {
        return MainActivity.appGetVersionCode();
    }

    public static String appGetVersionName() {
        return MainActivity.appGetVersionName();
    }
}
