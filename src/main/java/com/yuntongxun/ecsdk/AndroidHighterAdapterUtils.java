/*
 * Chooses PendingIntent flags by the running API level: from level 31 up FLAG_IMMUTABLE is OR-ed
 * in, and below it the flags stay as given.
 */
package com.yuntongxun.ecsdk;

import android.app.PendingIntent;

public class AndroidHighterAdapterUtils {
    private static final int ANDROID_SDK_VERSION_INT = 31;

    /**
     * 根据系统版本获取不同的 PendingIntent 参数
     */
    public static int getPendingIntentFlag() {
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (SDK_INT >= ANDROID_SDK_VERSION_INT) {
            return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }
    }


    /**
     * 根据系统版本获取不同的 PendingIntent 参数
     */
    public static int getPendingIntentFlag(int currentFlag) {
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (SDK_INT >= ANDROID_SDK_VERSION_INT) {
            // Example: FLAG_UPDATE_CURRENT on level 31 returns FLAG_UPDATE_CURRENT |
            // FLAG_IMMUTABLE, while on level 30 it comes back unchanged.
            return currentFlag | PendingIntent.FLAG_IMMUTABLE;
        } else {
            return currentFlag;
        }
    }
}
