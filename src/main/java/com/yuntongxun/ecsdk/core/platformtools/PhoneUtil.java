/*
 * True only when Build.MANUFACTURER equals one of two maker names, ignoring case; a null field
 * gives false.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.os.Build;

/**
 * Facts about the handset.
 */
public final class PhoneUtil {

    private PhoneUtil() {
    }

    public static boolean isHuaweiDevices() {
        String m = Build.MANUFACTURER;
        return m != null && (m.equalsIgnoreCase("huawei") || m.equalsIgnoreCase("honor"));
    }
}
