/*
 * Forwards info-level messages to Android's log.
 */
package com.zalderel.bhtapp.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
