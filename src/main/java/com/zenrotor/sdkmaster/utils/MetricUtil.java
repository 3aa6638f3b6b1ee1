/*
 * Converts dp to whole pixels, rounding: 10dp at density 2.75 gives 28.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;

/** dp to px. */
public class MetricUtil {
    public static int getDip(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
