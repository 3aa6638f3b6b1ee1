package com.zenrotor.sdkmaster.event;

import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;

import java.util.HashMap;
import java.util.Map;

/** Times SDK events, such as a rewarded ad from request to reward, and reports them to the server. */
public class EventManager {
    public static final String EVENT_AD_REWARDED = "ad_rewarded";

    private static final EventManager INSTANCE = new EventManager();
    private final Map<String, Long> started = new HashMap<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startEvent(String event, String extra) {
        started.put(event, System.currentTimeMillis());
    }

    /** Ends the event and reports it with its duration to the server; an event never started fails. */
    public void endEvent(String event, boolean success, String message, BaseServerCallback callback) {
        Long start;
        synchronized (this) {
            start = started.remove(event);
        }
        if (start == null) {
            callback.fail(-1, event + " was not started");
        } else {
            InnerSdkManager.getInstance().reportEvent(event, success, message, System.currentTimeMillis() - start, callback);
        }
    }
}
