package com.yuntongxun.plugin.common.common.utils;

import android.widget.Toast;

import com.yuntongxun.plugin.common.RongXinApplicationContext;

/**
 * The conference's toasts by kind (error, info, success, normal). They go through
 * {@link ToastUtil}, so they can be shown from any thread and replace the one on screen.
 */
public class ConfToasty {

    public static void error(CharSequence msg) {
        show("✕ ", msg, Toast.LENGTH_SHORT);
    }

    /** @param duration in ms; 2000 or more shows the long toast */
    public static void error(CharSequence msg, int duration) {
        error(msg, duration, true);
    }

    /**
     * @param duration in ms; 2000 or more shows the long toast
     * @param withIcon whether the message starts with the kind's sign
     */
    public static void error(CharSequence msg, int duration, boolean withIcon) {
        show(withIcon ? "✕ " : "", msg, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void info(CharSequence msg) {
        show("ⓘ ", msg, Toast.LENGTH_SHORT);
    }

    public static void info(int resId) {
        info(RongXinApplicationContext.getContext().getString(resId));
    }

    public static void success(CharSequence msg) {
        show("✓ ", msg, Toast.LENGTH_SHORT);
    }

    public static void normal(CharSequence msg) {
        show("", msg, Toast.LENGTH_SHORT);
    }

    private static void show(String sign, CharSequence msg, int length) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        ToastUtil.showMessage(sign + msg, length);
    }
}
