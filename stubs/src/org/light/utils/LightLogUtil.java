// Stand-in for the light engine's log helper (org.light.utils, part of the xmagic engine SDK; not served): logs
// through android.util.Log from the set priority up.
package org.light.utils;

import android.util.Log;

public class LightLogUtil {
    private static int minPriority = Log.VERBOSE;

    public static void init() {
    }

    public static void setMinPriority(int priority) {
        minPriority = priority;
    }

    public static void d(String tag, String msg) {
        if (Log.DEBUG >= minPriority) {
            Log.d(tag, msg);
        }
    }
}
