// Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): decodes and shows
// nothing; it keeps the source, position and state and reports them through the SDK's listeners.
package com.aliyun.svideo.common.utils;

public class FastClickUtil {
    private static long last;

    /** True when called again within half a second. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - last < 500;
        last = now;
        return fast;
    }
}
