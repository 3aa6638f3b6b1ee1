package com.zenrotor.gamesdk;

import android.app.Application;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/** The SDK's Application: starts the utility library and knows the device id sent in reports. */
public class HuoApplication extends Application {
    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        app = this;
    }

    public static String getOaid() {
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
