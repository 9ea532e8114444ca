/*
 * Static helpers that write error and debug messages to the Android log under one fixed tag.
 */
package com.yuntongxun.plugin.conference.view.widget.floatwindow;

import android.util.Log;

class LogUtil {

    private static final String TAG = "FloatWindow";

    static void e(String msg) {
        Log.e(TAG, msg);
    }

    static void d(String msg) {
        Log.d(TAG, msg);
    }
}
