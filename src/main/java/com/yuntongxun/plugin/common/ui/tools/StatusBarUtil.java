package com.yuntongxun.plugin.common.ui.tools;

import android.app.Activity;
import android.content.Context;

import com.yuntongxun.plugin.common.common.bar.StatusBarCompat;

/**
 * The conference screens' status bar: colour, light mode and height.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        StatusBarCompat.setStatusBarColor(activity, color);
    }

    /** Dark status-bar icons. */
    public static void setLightMode(Activity activity) {
        StatusBarCompat.setLightStatusBar(activity.getWindow(), true);
    }

    public static int getStatusBarHeight(Context context) {
        return SystemBarHelper.getStatusBarHeight(context);
    }
}
