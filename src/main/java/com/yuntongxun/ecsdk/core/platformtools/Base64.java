package com.yuntongxun.ecsdk.core.platformtools;

import java.nio.charset.StandardCharsets;

/**
 * Base64 decoding of payloads received from the server (line breaks allowed).
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        return java.util.Base64.getMimeDecoder().decode(s);
    }

    public static String decodeToString(String s) {
        byte[] b = decode(s);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }
}
