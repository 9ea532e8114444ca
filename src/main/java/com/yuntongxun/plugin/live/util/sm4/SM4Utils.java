/*
 * Encrypts and decrypts strings as UTF-8 bytes through a new Bouncy Castle cipher built on each
 * call in run, so no cipher state is kept between calls. Both public methods return null instead
 * of throwing when anything fails, null input included.
 */
package com.yuntongxun.plugin.live.util.sm4;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * SM4 in CBC mode with PKCS#7 padding, the cipher of the live backend's request bodies and replies.
 * Key and IV (16 bytes each, hex) are the ones the app shares with its server; the cipher text is
 * Base64.
 */
public class SM4Utils {

    public String secretKey = "6a52423db944eb0139edf2966f95a410";
    public String iv = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";

    public String encryptData_CBC(String plainText) {
        try {
            return Base64.getEncoder().encodeToString(run(true, plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String decryptData_CBC(String cipherText) {
        try {
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
            // and trim drops surrounding whitespace.
            byte[] plain = run(false, Base64.getMimeDecoder().decode(cipherText.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] run(boolean encrypt, byte[] input) throws Exception {
        PaddedBufferedBlockCipher cipher =
                new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(hex(secretKey)), hex(iv)));
        // getOutputSize is an upper bound, e.g. 20 bytes to encrypt give 32 (two 16-byte blocks
        // with padding); the real length is summed from processBytes and doFinal and the array cut
        // to it.
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, out, 0);
        length += cipher.doFinal(out, length);
        byte[] result = new byte[length];
        System.arraycopy(out, 0, result, 0, length);
        return result;
    }

    /**
     * Two hex digits make one byte, so an odd last digit is ignored and a non-hex character
     * throws, which the public methods turn into null.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
