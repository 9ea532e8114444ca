/*
 * Reads device facts from Build and from the WiFi and telephony services. The service lookups
 * return null for a null context, a missing service, or a RuntimeException such as a
 * SecurityException when a permission is lacking.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device facts reported with the user agent.
 */
public final class UserAgentUtils {

    private UserAgentUtils() {
    }

    /** "model;release;sdk" of the device, e.g. "Pixel;14;34". */
    public static String getUser_Agent(Context context) {
        // The context is not used; the value comes from Build alone.
        return Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT;
    }

    public static String getMacAddress(Context context) {
        if (context == null) {
            return null;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getSubscriberId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId needs a phone-state permission; without it the SecurityException
            // lands in the catch and null is returned.
            return tm == null ? null : tm.getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
