package com.yuntongxun.plugin.common.common.utils;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (standard alphabet, no line breaks) between bytes and strings.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    /** Decodes and reads the bytes as UTF-8. */
    public static String decodeToString(String data) {
        return new String(decode(data), StandardCharsets.UTF_8);
    }
}
