/*
 * Encrypts and decrypts UTF-8 text with AES, deriving a 16-byte key by hashing the key text and
 * carrying cipher text as Base64. Both public methods build a fresh Cipher through cipher() and
 * return null on any failure.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding; the key is the MD5 of the given key text) with Base64 cipher text.
 */
public final class Cryptos {

    private Cryptos() {
    }

    /**
     * Null plain text gives null; a null key or any cipher failure is caught below and also gives
     * null.
     */
    public static String toBase64QES(String key, String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toDecodeQES(String key, String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // The MIME decoder skips line breaks, and trim drops surrounding whitespace, so
            // wrapped Base64 decodes as well.
            byte[] in = java.util.Base64.getMimeDecoder().decode(base64.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // MD5 always yields 16 bytes, so any key text, e.g. "abc", becomes an AES-128 key.
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"));
        return cipher;
    }
}
