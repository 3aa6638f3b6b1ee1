package demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File helpers of the host: the engine's cache and the screenshot that a share sends. */
public class AppUntil {
    /** Deletes everything inside the folder, keeping the folder itself. */
    public static void deleteLayaCacheContents(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteLayaCacheContents(child.getPath());
            }
            child.delete();
        }
    }

    /** Writes the activity's screen as a PNG to the given path. */
    public static void saveScreenshot(Activity activity, String path) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("AppUntil", "saveScreenshot: " + e);
        }
    }
}
