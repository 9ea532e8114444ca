/*
 * Converts between dp and pixels using a context's display density, or the application context's
 * density when no context is given.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;

/**
 * Conversions between dp and pixels.
 */
public class DensityUtil {

    public static int dip2px(float dp) {
        return dip2px(com.yuntongxun.plugin.common.RongXinApplicationContext.getContext(), dp);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel; for example, 10
        // dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The given dp as pixels. */
    public static int getMetricsDensity(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The given dp as pixels, rounded down. */
    public static int getDisplayMetrics(Context context, float dp) {
        // Truncates instead: 10 dp at density 2.75 gives 27, where getMetricsDensity gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
