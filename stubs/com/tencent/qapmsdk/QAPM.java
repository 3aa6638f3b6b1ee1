// Stand-in for Tencent QAPM performance monitoring: keeps properties and scenes, sends nothing.
package com.tencent.qapmsdk;

import java.util.HashMap;
import java.util.Map;

public class QAPM {
    public static final int LevelInfo = 2;
    public static final int ModeStable = 1;
    public static final Map<Integer, Object> properties = new HashMap<>();

    public static void setProperty(int key, Object value) {
        properties.put(key, value);
    }

    public static void beginScene(String scene, int mode) {
    }
}
