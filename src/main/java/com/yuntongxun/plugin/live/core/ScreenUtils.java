/*
 * Reads pixel sizes from display metrics and checks whether the screen is taller than 18:9.
 */
package com.yuntongxun.plugin.live.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A tall (18:9 or longer) screen without a bottom bezel. */
    public static boolean isAllScreenDevice() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // The threshold sits just below 2: 2160×1080 gives 2.0 and counts, while 1920×1080 gives
        // about 1.78 and does not. The positive check avoids dividing by zero.
        return shortSide > 0 && longSide / shortSide >= 1.97f;
    }
}
