// Stand-in for QAPM's app state monitor: counts started activities.
package com.tencent.qapmsdk.impl.background;

public class QAPMApplicationStateMonitor {
    private static final QAPMApplicationStateMonitor instance = new QAPMApplicationStateMonitor();
    private int started;

    public static QAPMApplicationStateMonitor getInstance() {
        return instance;
    }

    public void activityStarted(String name) {
        started++;
    }

    public void activityStopped(String name) {
        started--;
    }
}
