package com.yuntongxun.wbsssdk.core.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class ECHandlerHelper {

    private static Handler sHandler;

    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static void postRunnOnUI(Runnable r) {
        getHandler().post(r);
    }

    public static void postDelayedRunnOnUI(Runnable r, long delayMillis) {
        getHandler().postDelayed(r, delayMillis);
    }
}
