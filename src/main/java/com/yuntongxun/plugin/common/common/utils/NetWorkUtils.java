/*
 * Asks the connectivity service for the active network; no service or no active network counts as
 * not connected.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetWorkUtils {

    /** True when a network is connected. */
    public static boolean IsNetWorkEnable(Context context) {
        // The context must not be null.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
