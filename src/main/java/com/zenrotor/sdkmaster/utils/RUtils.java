/*
 * Finds resource ids by name and type in the app's own package. getIdentifier returns 0 when
 * nothing matches, so callers must check before inflating or drawing.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;

/** Looks up the app's resources by name. */
public class RUtils {
    public static int id(Context context, String name) {
        return get(context, name, "id");
    }

    public static int layout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int drawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
