package com.zenrotor.gamesdk;

import android.app.Application;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/** The SDK's Application: starts the utility library and knows the device id sent in reports. */
public class HuoApplication extends Application {
    private static String oaid;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        oaid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOaid() {
        return oaid;
    }
}
