/*
 * Compares the running device's API level, Build.VERSION.SDK_INT, against a given level using
 * strict less-than, less-or-equal, or greater-or-equal tests.
 */
package com.yuntongxun.ecsdk.core.base;

import android.os.Build;

/**
 * SDK版本适配类
 *
 */
public class SDKVersionUtils {

    /**
     * 获取当前系统SDK版本是否小于某个版本，比如Android 3.0
     */
    public static boolean isSmallerVersion(int version) {
        // This test is strict: on API 23 with version 23 it returns false, while
        // isSmallerorEqual(23) returns true.
        if (Build.VERSION.SDK_INT < version) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSmallerorEqual(int version) {
        if (Build.VERSION.SDK_INT <= version) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGreaterorEqual(int version) {
        if (Build.VERSION.SDK_INT >= version) {
            return true;
        } else {
            return false;
        }
    }

}
