package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/** Answers the engine's questions about the host: where to keep its cache. */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity activity;

    public RuntimeProxy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object laya_get_value(String key) {
        if ("CacheDir".equals(key)) {
            return activity.getFilesDir().getParent() + "/LayaCache";
        }
        return null;
    }
}
