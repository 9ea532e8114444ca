/*
 * Screen helpers for converting dp to pixels and testing for landscape orientation.
 */
package com.tencent.magic.demo.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 10.5 dp at density
        // 1.5 is 15.75, which gives 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isLandScape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
