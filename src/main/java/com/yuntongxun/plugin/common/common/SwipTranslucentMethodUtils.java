package com.yuntongxun.plugin.common.common;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Makes a translucent window opaque again (the framework's hidden
 * {@code Activity.convertFromTranslucent}), so the screens beneath stop drawing.
 */
public class SwipTranslucentMethodUtils {

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
            // not available on this system: the window stays as it is
        }
    }
}
