package com.yuntongxun.plugin.common.ui.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * The device's system and bringing the app to the front.
 */
public class SystemHelper {

    /** True on Xiaomi's MIUI. */
    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Moves the app's task to the front when it is in the background. */
    public static void setTopApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        }
    }
}
