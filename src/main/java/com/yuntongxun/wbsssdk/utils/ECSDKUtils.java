/*
 * Static helpers shared by the SDK: status checks against 200, null-tolerant string tests, random
 * ids, storage state and lenient number parsing.
 */
package com.yuntongxun.wbsssdk.utils;

import android.os.Environment;

import com.yuntongxun.wbsssdk.ECWBSSError;

import java.util.UUID;

/**
 * Small helpers of the SDK. Native reports success as status 200.
 */
public class ECSDKUtils {

    public static final int SUCCESS = 200;

    public static ECWBSSError buildError(int code) {
        // Keeps the code and adds only a coarse message: 200 gives success, while 404 or any other
        // code gives failed.
        return new ECWBSSError(code, isTrue(code) ? "success" : "failed");
    }

    public static boolean isTrue(int result) {
        return result == SUCCESS;
    }

    public static String nullAsNil(String value) {
        return value == null ? "" : value;
    }

    public static boolean isNullOrNil(String value) {
        return value == null || value.length() == 0;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static boolean isExistExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getLong(String value, long def) {
        try {
            // Null or unparsable text such as 12a gives def instead of throwing.
            return value == null ? def : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
