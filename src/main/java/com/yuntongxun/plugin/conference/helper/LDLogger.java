/*
 * Static logging wrapper over android.util.Log. Each message is prefixed with a timestamp, the
 * thread name and the calling file, line and method. v, d and i log only when DEBUG is true; w and
 * e always log. getStackTrace renders a Throwable's trace as text for use in messages.
 */
package com.yuntongxun.plugin.conference.helper;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LDLogger {

    private static final String TAG = "LaiDian";
    /**
     * Gates only v, d and i.
     */
    public static boolean DEBUG = false;
    private static final float ERR_LOG_SIZE = 1024 * 5.0f;
    /**
     * Shared by all threads; buildMsg is synchronized, so only one thread uses this formatter at a
     * time.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss SSS");

    private LDLogger() {
    }

    /**
     * Produces "time [thread:file:line:method()] msg" followed by a newline.
     */
    private static synchronized String buildMsg(String msg) {
        Date date = new Date();
        String time = sdf.format(date);
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // Skips the frames of the stack-trace call, buildMsg and the public logging method, so it
        // points at the code that called LDLogger. Adding another layer between the caller and
        // buildMsg would shift this position.
        int index = 4;
        String fileName = traceElements[index].getFileName();
        String methodName = traceElements[index].getMethodName();
        int lineNumber = traceElements[index].getLineNumber();
        StringBuilder logStrBuilder = new StringBuilder();
        logStrBuilder.append(time)
                .append(" [")
                .append(Thread.currentThread().getName()).append(":")
                .append(fileName).append(":")
                .append(lineNumber).append(":")
                .append(methodName).append("()] ")
                .append(msg).append("\n");
        return logStrBuilder.toString();
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, buildMsg(msg));
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, buildMsg(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, buildMsg(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, buildMsg(msg));
        }
    }

    public static void w(String msg) {
        Log.w(TAG, buildMsg(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, buildMsg(msg));
    }

    public static void w(String tag, String msg, Exception e) {
        Log.w(tag, buildMsg(msg), e);
    }

    public static void e(String msg) {
        Log.e(TAG, buildMsg(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, buildMsg(msg));
    }

    public static void e(String msg, Exception e) {
        Log.e(TAG, buildMsg(msg), e);
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, buildMsg(msg), e);
    }

    /**
     * Returns the text printStackTrace would write, causes included, as a String.
     */
    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        t.printStackTrace(pw);
        pw.flush();
        sw.flush();
        return sw.toString();
    }
}
