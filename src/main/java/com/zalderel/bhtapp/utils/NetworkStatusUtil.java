/*
 * Reports on the active network as ConnectivityManager sees it: whether it is connected or
 * connecting, and a coarse type code matching the three public constants, with 0 meaning no
 * network or no recognised type.
 */
package com.zalderel.bhtapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkStatusUtil {
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_CMWAP = 2;
    public static final int NETTYPE_CMNET = 3;
    public static boolean isNetworkConnected(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, looked up through the
        // application context.
        ConnectivityManager connectivity = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        NetworkInfo mNetworkInfo = null;
        if(connectivity != null) {
            mNetworkInfo = connectivity.getActiveNetworkInfo();
        }

        // A missing service and a missing active network both end here as false.
        if(mNetworkInfo != null) {
            return mNetworkInfo.isConnectedOrConnecting();
        }

        return false;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        NetworkInfo mNetworkInfo = null;
        if(connectivity != null) {
            mNetworkInfo = connectivity.getActiveNetworkInfo();
        }

        // Stays 0 when the type is neither mobile nor Wi-Fi, and also for mobile when extra info
        // is empty.
        int netType = 0;
        if(mNetworkInfo == null){
            return 0;
        } else {
            int nType = mNetworkInfo.getType();
            // 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. For mobile, the extra
            // info decides: exactly "cmnet" in any letter case gives 3, and any other non-empty
            // text gives 2.
            if(nType == 0) {
                String extraInfo = mNetworkInfo.getExtraInfo();
                if(!TextUtils.isEmpty(extraInfo)) {
                    if(extraInfo.toLowerCase().equals("cmnet")) {
                        netType = 3;
                    } else {
                        netType = 2;
                    }
                }
            } else if(nType == 1) {
                netType = 1;
            }

            return netType;
        }
    }
}
