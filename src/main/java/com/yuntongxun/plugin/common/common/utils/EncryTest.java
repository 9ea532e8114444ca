/*
 * AES encryption helpers that return Base64 text. aesEncrypt and aesToEncrypt encrypt UTF-8 text
 * in ECB mode with the raw bytes of the given key; aesToEncrypt always uses KEY and returns null
 * on failure. encryptAES and decryptAES form a matching CBC pair that use PARAM_KEY's bytes as the
 * IV and report any failure by returning null. main prints a sample encryption to standard output.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加密工具类
 */
public class EncryTest {

    /**
     * ECB mode with PKCS5 padding, used by aesEncryptToBytes.
     */
    public static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";
    public static final String MODE_AES = "AES";
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    public static final String KEY = "YOUR_KEY_16BYTES";
    /**
     * CBC mode with PKCS5 padding, used with PARAM_KEY as the IV by encryptAES and decryptAES, so
     * text from one decrypts with the other only when both are given the same key.
     */
    public static final String CIPHER_KEY = "AES/CBC/PKCS5Padding";
    public static final String PARAM_KEY = "0000000000000000";
    public static final String CHARSET = "utf-8";

    public static void main(String[] args) throws Exception {
        String content = "Zxx123456";
        System.out.println("加密前：" + content);

        System.out.println("加密密钥和解密密钥：" + KEY);
        String encrypt = aesEncrypt(content, KEY);
        System.out.println(encrypt.length() + ":加密后：" + encrypt);

        encryptAES("123456Sample", "examplekey");
        Log.e("TAG", "main: ");
    }

    /**
     * Returns null instead of throwing when encryption fails, after printing the stack trace.
     */
    public static String aesToEncrypt(String content) {
        String encryContent = null;
        try {
            encryContent = aesEncrypt(content, KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryContent;
    }


    /**
     * 加密
     * @param content 需要加密的内容
     * @param key  加密密码
     * @return
     */
    public static String aesEncrypt(String content, String key) throws Exception {
        return base64Encode(aesEncryptToBytes(content, key));
    }

    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param key     加密密码
     * @return
     */
    public static byte[] aesEncryptToBytes(String content, String key) throws Exception {

        KeyGenerator kgen = KeyGenerator.getInstance(MODE_AES);
        kgen.init(128);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);// 创建密码器
        // The key's bytes in the platform default charset become the AES key directly, so they
        // must be 16, 24 or 32 bytes long or init throws. For example, a 16-character ASCII key
        // gives AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), MODE_AES));// 初始化
        // PKCS5 padding rounds the output up to the next multiple of 16 bytes. For example, 9
        // bytes of input become 16 bytes, and 16 bytes become 32.
        byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return result; // 加密
    }


    /**
     * 将byte[]转为Base64字符串
     *
     * @param bytes byte[]
     * @return String
     */
    public static String base64Encode(byte[] bytes) {
        return Base64.encode(bytes);
    }

    /**
     * AES加密算法
     *
     * @param data 需要进行加密内容的数据
     * @param key  密钥
     */
    public static String encryptAES(String data, String key) {
        try {
            byte[] dataByte = data.getBytes(CHARSET);
            byte[] keyByte = key.getBytes();

            SecretKeySpec secretKey = new SecretKeySpec(keyByte, "AES");
            byte[] paramByte = PARAM_KEY.getBytes();

            // CBC needs a 16-byte IV, so PARAM_KEY must encode to exactly 16 bytes or init throws
            // and the method returns null.
            IvParameterSpec iv = new IvParameterSpec(paramByte);
            Cipher cipher = Cipher.getInstance(CIPHER_KEY);// 创建密码器

            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);// 初始化

            byte[] cipherByte = cipher.doFinal(dataByte);

            return base64Encode(cipherByte);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * AES解密算法
     *
     * @param data 需要解密的数据
     * @param key  密钥
     */
    public static String decryptAES(String data, String key) {
        try {
            // Reverses encryptAES: it Base64-decodes the text, then decrypts with the same key and
            // IV. A wrong key or corrupted text usually fails the padding check in doFinal, and
            // the method returns null.
            byte[] dataByte = Base64.decode(data);
            byte[] keyByte = key.getBytes();

            SecretKeySpec secretKey = new SecretKeySpec(keyByte, "AES");
            byte[] paramByte = PARAM_KEY.getBytes();

            IvParameterSpec iv = new IvParameterSpec(paramByte);
            Cipher cipher = Cipher.getInstance(CIPHER_KEY);// 创建密码器

            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);// 初始化

            byte[] original = cipher.doFinal(dataByte);
            return new String(original, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
