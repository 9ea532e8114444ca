/*
 * Hashes a byte array with MD5 and writes the 16-byte digest as 32 lower-case hex characters; null
 * input, or a platform without MD5, gives null.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text.
 */
public final class MD5 {

    private MD5() {
    }

    public static String getMessageDigest(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder(md.length * 2);
            for (byte b : md) {
                // High nibble first, then low: the byte 0xAB becomes "ab".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
