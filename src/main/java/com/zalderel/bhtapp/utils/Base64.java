/*
 * Thin wrappers over java.util.Base64.
 */
package com.zalderel.bhtapp.utils;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (RFC 4648) of byte arrays and text.
 */
public class Base64 {

    public static String encode(byte[] data) {
        // Standard alphabet, with padding and no line breaks.
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        // The MIME decoder also takes input split into lines, skipping characters outside the
        // alphabet.
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static String decodeToString(String data) {
        return new String(decode(data), StandardCharsets.UTF_8);
    }
}
