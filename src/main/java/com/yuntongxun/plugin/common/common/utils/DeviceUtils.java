/*
 * Reads the display size, converts dp or sp to pixels from the context's current display metrics,
 * and tells large screens from smaller ones.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

/**
 * Screen sizes and unit conversions of the device.
 */
public class DeviceUtils {

    public static float dipToPx(Context context, float dp) {
        // Returns an unrounded float; callers that need whole pixels must round it themselves.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spTpPx(Context context, float sp) {
        // Unlike dp, sp also scales with the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isTabletDevice(Context context) {
        // Counts the large and xlarge screen layouts as tablets, because the size bucket values
        // rise from small to xlarge.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
