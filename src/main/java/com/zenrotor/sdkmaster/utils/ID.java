package com.zenrotor.sdkmaster.utils;

import android.view.View;

/** Ids for views made in code. */
public class ID {
    public static int next() {
        return View.generateViewId();
    }
}
