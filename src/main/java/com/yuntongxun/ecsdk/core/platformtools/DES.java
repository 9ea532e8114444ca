/*
 * Encrypts UTF-8 text with DES and writes the cipher bytes as upper-case hex; decryptDES reverses
 * both steps. Each call builds its own Cipher, and any failure returns null.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of a text with an 8-byte key; the cipher text is upper-case hex.
 */
public final class DES {

    private DES() {
    }

    public static String encryptDES(String plain, String key) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Two digits per byte, e.g. 10 becomes "0A"; with PKCS5 padding a 3-byte text
                // fills one 8-byte block, giving 16 hex characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptDES(String hex, String key) {
        // Odd-length text cannot be split into digit pairs, so it is rejected before decoding.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                // A non-hex pair throws NumberFormatException, which the catch turns into null.
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
