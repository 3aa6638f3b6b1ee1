/*
 * Decodes an assets image into a drawable and closes the stream either way. A missing file gives
 * null, while undecodable data gives a drawable without a bitmap.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import java.io.IOException;
import java.io.InputStream;

/** Loads the SDK's images from assets by file name. */
public class ResourceLoader {
    public static BitmapDrawable getBitmapDrawableFromAssets(Context context, String name) {
        try (InputStream is = context.getAssets().open(name)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            return null;
        }
    }
}
