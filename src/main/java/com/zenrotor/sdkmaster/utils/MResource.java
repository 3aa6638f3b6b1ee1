package com.zenrotor.sdkmaster.utils;

import android.content.Context;

/** Looks up a resource by its "R.type.name" form. */
public class MResource {
    public static int getIdByName(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
