/*
 * Extends the game SDK's base application and, after its onCreate, sets up QAPM monitoring with
 * the device id, model, app version and a fixed user id, then starts the SCENE_ALL scene.
 */
package demo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.zenrotor.gamesdk.HuoApplication;
import com.tencent.qapmsdk.QAPM;

public class MyApplication extends HuoApplication {

    private String app_key = "YOUR_QAPM_APP_KEY";
    private String app_id = "YOUR_QAPM_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so the base application is set up first. MainActivity sets up
        // QAPM again later with its own values.
        initQAPMSDK();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    private void initQAPMSDK(){

        QAPM.setProperty(108, deviceID());
        QAPM.setProperty(304, deviceModel());
        QAPM.setProperty(109, this);
        QAPM.setProperty(101, app_key);
        QAPM.setProperty(103,appVersion());
        QAPM.setProperty(104, "YOUR_QAPM_KEY_APP_ID");

        // A fixed user id. MainActivity.initQAPMSDK later sets the same property to a per-install
        // id.
        QAPM.setProperty(102,"12345678");

        QAPM.setProperty(105, QAPM.LevelInfo);

        QAPM.setProperty(106, "https://app.rumt-zh.com");
        QAPM.setProperty(106, "https://app.rumt-sg.com");
        QAPM.beginScene("SCENE_ALL", QAPM.ModeStable);
    }

    private String deviceID(){
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    private String deviceModel(){
        return Build.MODEL;
    }
    private String appVersion(){
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package stops application startup with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

}
