/*
 * Returns the display's width and height in pixels from the context's resources, so the values
 * follow the resources' current configuration.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class DemoUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
