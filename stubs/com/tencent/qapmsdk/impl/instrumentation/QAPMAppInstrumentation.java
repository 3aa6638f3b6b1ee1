// Stand-in for QAPM's activity timing hooks: no-ops.
package com.tencent.qapmsdk.impl.instrumentation;

public class QAPMAppInstrumentation {
    public static void activityCreateEndIns() {}
    public static void activityResumeBeginIns(String name) {}
    public static void activityResumeEndIns() {}
    public static void activityStartEndIns() {}
    public static void activityRestartBeginIns(String name) {}
    public static void activityRestartEndIns() {}
}
