/*
 * Reads the active network from ConnectivityManager and reduces it to the integer codes below.
 * getNetworkObj maps such a code onto ECNetworkType by position, and dumpNetStatus logs both.
 * Every lookup goes through activeInfo, so a null context, a missing service or a RuntimeException
 * all read as no network.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * The device's network state, as the codes the native layer and the user states use:
 * 0 none, 1 WiFi, 2 2G, 3 3G, 4 4G, 5 5G, 6 other.
 */
public final class NetStatusUtil {

    private static final String TAG = ECLogger.getLogger(NetStatusUtil.class);

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    public static final int NETWORK_OTHER = 6;

    /** The network kinds, in the order of the codes above. */
    public enum ECNetworkType {
        /**
         * The declaration order must match the NETWORK_ codes, since getNetworkObj indexes
         * values() by code.
         */
        NONE, WIFI, GPRS, NET_3G, NET_4G, NET_5G, OTHER
    }

    private NetStatusUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo itself returns null when no network is active.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static int transferNetType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet is reported with the WiFi code.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        // Any other non-mobile link type, such as Bluetooth or VPN, gets NETWORK_OTHER.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Every mobile subtype not listed above, including unknown ones, is reported as 3G.
            default:
                return NETWORK_3G;
        }
    }

    public static ECNetworkType getNetworkObj(int code) {
        ECNetworkType[] values = ECNetworkType.values();
        // Codes outside the enum, e.g. -1 or 9, give OTHER; 2 gives GPRS.
        return (code < 0 || code >= values.length) ? ECNetworkType.OTHER : values[code];
    }

    public static void dumpNetStatus(Context context) {
        NetworkInfo info = activeInfo(context);
        // Logs the connected flag, the code from transferNetType and the raw NetworkInfo, which is
        // null when there is none.
        ECLogger.d(TAG, "[dumpNetStatus] connected %b , type %d , info %s", info != null && info.isConnected(),
                transferNetType(context), info);
    }
}
