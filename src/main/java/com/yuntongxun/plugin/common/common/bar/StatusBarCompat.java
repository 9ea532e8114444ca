/*
 * Sets the status bar colour, and switches its icons between dark and light through window flags.
 */
package com.yuntongxun.plugin.common.common.bar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colour and icon shade of the status bar.
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The colour only shows when the status bar is not translucent and the window draws the
        // system bar backgrounds, so both flags are changed before it is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Dark icons on a light status bar, or light icons. */
    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        // Only the light-status-bar bit changes; every other system UI flag already set is kept.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
