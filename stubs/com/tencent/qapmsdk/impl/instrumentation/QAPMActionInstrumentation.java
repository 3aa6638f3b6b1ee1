// Stand-in for QAPM's user-action hooks: no-ops.
package com.tencent.qapmsdk.impl.instrumentation;

import android.view.View;

public class QAPMActionInstrumentation {
    public static void onKeyDownAction(int keyCode, String name) {}
    public static void onClickEventEnter(View view, Object target) {}
    public static void onClickEventExit() {}
    public static void onPageSelectedEnter(int position, Object target) {}
    public static void onPageSelectedExit() {}
}
