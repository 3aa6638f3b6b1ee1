// Stand-in for the GroMore ad network (an ad service, not rebuilt here): it starts with an app id,
// loads a rewarded video for a placement once started, and plays a loaded one once, reporting
// show, complete, reward and close on the main thread.
package gromore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GMRewardAd {
    public interface LoadListener {
        void onLoad();
        void onCached();
        void onError(int code, String message);
    }

    public interface PlayListener {
        void onShow();
        void onComplete();
        void onReward(boolean valid, int amount, String name);
        void onClose();
    }

    private static boolean started;
    private final String placementId;
    private boolean ready;

    public static boolean start(String appId) {
        started = appId != null && !appId.isEmpty();
        return started;
    }

    public GMRewardAd(String placementId) {
        this.placementId = placementId;
    }

    public void load(LoadListener listener) {
        if (!started) {
            listener.onError(-1, "ad network not started");
        } else if (placementId == null || placementId.isEmpty()) {
            listener.onError(-2, "no placement id");
        } else {
            ready = true;
            listener.onLoad();
            listener.onCached();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, PlayListener listener) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onShow();
            listener.onComplete();
            listener.onReward(true, 1, placementId);
            listener.onClose();
        });
    }
}
