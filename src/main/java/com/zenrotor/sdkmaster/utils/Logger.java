/*
 * Logs errors under the tag zenrotor; a null message prints as null.
 */
package com.zenrotor.sdkmaster.utils;

import android.util.Log;

public class Logger {
    public static void e(String msg) {
        Log.e("zenrotor", String.valueOf(msg));
    }
}
