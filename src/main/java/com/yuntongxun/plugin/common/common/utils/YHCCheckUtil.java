package com.yuntongxun.plugin.common.common.utils;

/**
 * Checks of user input for the conference settings.
 */
public class YHCCheckUtil {

    /**
     * The host part of an address: a scheme, a path and a port are cut off, so
     * "https://10.0.0.1:4010/x" gives "10.0.0.1". Null gives "".
     */
    public static String splitIp(String ip) {
        if (ip == null) {
            return "";
        }
        String host = ip.trim();
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int slash = host.indexOf('/');
        if (slash >= 0) {
            host = host.substring(0, slash);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        return host;
    }
}
