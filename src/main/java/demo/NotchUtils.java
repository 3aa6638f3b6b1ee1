package demo;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** Finds a display cutout (notch) and the height that it takes from the top of the screen. */
public class NotchUtils {
    private static DisplayCutout cutout(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean isNotch(Activity activity) {
        return cutout(activity) != null;
    }

    public static int getSafeHeight(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
