/*
 * Hashes a string with MD5 and returns the digest as uppercase hex, two digits per byte.
 */
package com.yuntongxun.plugin.common.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {


    private static MessageDigest md;

    /**
     * Synchronized because one lazily created digest is shared by all calls; digest() resets it
     * for the next call. Returns an empty string if MD5 is unavailable.
     */
    public static synchronized String md5(String str) {
        if (md == null) {
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

        }
        if (md != null) {
            md.update(str.getBytes());
            return byte2hex(md.digest());
        }
        return "";
    }

    public static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF reads the byte as unsigned; a value of 10 gives a, padded to 0a.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0").append(hex);
            } else
                sign.append(hex);
            if (i < bytes.length - 1) {
                sign = new StringBuilder(sign.toString());
            }
        }
        return sign.toString().toUpperCase();
    }

}
