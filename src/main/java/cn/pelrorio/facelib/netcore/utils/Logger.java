/*
 * Tagged Android logging that prints only when the face config enables logs.
 */
package cn.pelrorio.facelib.netcore.utils;

import android.util.Log;

import cn.pelrorio.facelib.LivenessHelper;

public class Logger {
    
    private static final String TAG = "FaceLib";
    
    /**
     * Read once when the class loads; changing the config afterwards does not switch logging on or
     * off.
     */
    private static boolean isDebug = LivenessHelper.get().getFaceConfig().isLogable();
    
    public static void d(String message) {
        if (isDebug) Log.d(TAG, message);
    }
    
    public static void i(String message) {
        if (isDebug) Log.i(TAG, message);
    }
    
    public static void e(String message) {
        if (isDebug) Log.e(TAG, message);
    }
}
