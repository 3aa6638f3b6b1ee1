/*
 * Converts between dp, sp and pixels with the current display metrics. dpToPx rounds to the
 * nearest pixel (10dp at density 2.75 is 28), while pxToSp does not round.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;

/** Screen-size conversions for the login pages. */
public class DimensionUtil {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
