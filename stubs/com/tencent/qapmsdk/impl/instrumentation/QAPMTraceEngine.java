// Stand-in for QAPM's trace engine: no-op.
package com.tencent.qapmsdk.impl.instrumentation;

public class QAPMTraceEngine {
    public static void startTracing(String name) {}
}
