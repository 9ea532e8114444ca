package com.yuntongxun.plugin.common.common.utils;

/**
 * Whether screens close by a swipe from their left edge.
 */
public class SupportSwipeModeUtils {

    public static boolean isEnable() {
        return true;
    }
}
