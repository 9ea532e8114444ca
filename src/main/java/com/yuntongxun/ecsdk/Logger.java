/*
 * Static logging helpers that route every level through print, which prefixes the tag with
 * "Logger." and writes to android.util.Log only while RELEASE is false.
 */
package com.yuntongxun.ecsdk;

import android.util.Log;

public class Logger {
    /**
     * Integer.MAX_VALUE minus 100, that is 2147483547; MB_HALF equals half of that, rounded down.
     */
    public static final int MB = 0x7FFFFFFF - 100;

    public static final int MB_HALF = 1073741773;

    public static final String TAG = "Logger.";
    private static boolean RELEASE = true;

    /**
     * Builds "ECVideo." plus the simple class name, so a class Foo gives "ECVideo.Foo"; null gives
     * just "ECVideo.".
     */
    public static String getLogger(Class<?> clazz) {
        if (clazz == null) {
            return "ECVideo.";
        }
        return "ECVideo." + clazz.getSimpleName();
    }

    public static void v(String tag, String msg) {
        Logger.print(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {

        Logger.print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {

        Logger.print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {

        Logger.print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {

        Logger.print(Log.ERROR, tag, msg);
    }

    /**
     * 打印日志
     * 
     * @param level
     * @param tag
     * @param msg
     */
    public static void print(int level, String tag, String msg) {
        // Every level returns here while RELEASE is true, before any tag is built.
        if (RELEASE) {
            return;
        }
        switch (level) {
        case Log.VERBOSE:
            Log.v(TAG + tag, msg);
            return;
        case Log.DEBUG:
            Log.d(TAG + tag, msg);
            return;
        case Log.INFO:
            Log.i(TAG + tag, msg);
            return;
        case Log.WARN:
            Log.w(TAG + tag, msg);
            return;
        case Log.ERROR:
            Log.e(TAG + tag, msg);
            return;
        default:
            // DEBUG
            Log.d(TAG + tag, msg);
            return;
        }

    }

}
