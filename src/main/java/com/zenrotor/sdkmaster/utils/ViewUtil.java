/*
 * Draws a view into a bitmap and saves it as a PNG, returning the file, or null if writing fails.
 */
package com.zenrotor.sdkmaster.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a picture of a view (the new account's card) into the app's pictures folder. */
public class ViewUtil {
    public static File applyStoragePermissionAndSavePic(View view, String name) {
        // At least 1 pixel each way, since createBitmap throws on a zero size before layout.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // App-specific external Pictures, or internal files when external storage is unavailable;
        // a file with the same name is overwritten.
        File dir = view.getContext().getExternalFilesDir("Pictures");
        File file = new File(dir != null ? dir : view.getContext().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
