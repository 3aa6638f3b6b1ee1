package demo;

import android.app.Activity;

/** Holds the activity that hosts the engine while it runs. */
public class LayaApp {
    public static Activity mActivity;

    public static void init(Activity activity) {
        mActivity = activity;
    }

    public static void onDestroy() {
        mActivity = null;
    }
}
