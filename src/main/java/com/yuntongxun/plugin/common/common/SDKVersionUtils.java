/*
 * Compares the running Android API level with a given one, and builds a package, version name and
 * version code string for the app.
 */
package com.yuntongxun.plugin.common.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Android version checks, and the app description handed to the SDK.
 */
public class SDKVersionUtils {

    public static boolean isGreatThanOrEqualTo(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean isSmallerVersion(int version) {
        return Build.VERSION.SDK_INT < version;
    }

    /** "package;versionName;versionCode" of the running app. */
    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, version name 2.1 and code 21 give "<package>;2.1;21".
            return context.getPackageName() + ";" + info.versionName + ";" + info.versionCode;
        } catch (Exception e) {
            // If the package info cannot be read, only the package name is returned, with no
            // separators.
            return context.getPackageName();
        }
    }
}
