package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread (static calls) or, per instance, on a worker thread of its
 * own, started on first use.
 */
public class ECHandlerHelper {

    private static Handler sUiHandler;

    private HandlerThread mThread;
    private Handler mThreadHandler;

    private static synchronized Handler getUiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    public static void postRunnOnUI(Runnable r) {
        if (r != null) {
            getUiHandler().post(r);
        }
    }

    public static void postDelayedRunnOnUI(Runnable r, long delayMillis) {
        if (r != null) {
            getUiHandler().postDelayed(r, delayMillis);
        }
    }

    public static void removeCallbacksRunnOnUI(Runnable r) {
        if (r != null) {
            getUiHandler().removeCallbacks(r);
        }
    }

    private synchronized Handler getThreadHandler() {
        if (mThreadHandler == null) {
            mThread = new HandlerThread("ECHandlerHelper");
            mThread.start();
            mThreadHandler = new Handler(mThread.getLooper());
        }
        return mThreadHandler;
    }

    /** Runs r on this helper's worker thread. */
    public void postRunnOnThead(Runnable r) {
        if (r != null) {
            getThreadHandler().post(r);
        }
    }

    /** The looper of this helper's worker thread. */
    public Looper getLooper() {
        return getThreadHandler().getLooper();
    }
}
