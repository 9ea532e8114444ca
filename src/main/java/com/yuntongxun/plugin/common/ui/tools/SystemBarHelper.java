/*
 * Reads the platform's status_bar_height dimension in px; getIdentifier returns 0 when it is
 * absent, and then so does this.
 */
package com.yuntongxun.plugin.common.ui.tools;

import android.content.Context;

/**
 * Sizes of the system bars.
 */
public class SystemBarHelper {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
