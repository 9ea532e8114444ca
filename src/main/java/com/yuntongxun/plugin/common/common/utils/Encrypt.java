/*
 * Hashing and decoding helpers. encryptMD5Byte turns an MD5 digest into lowercase hex.
 * base64Decoder Base64-decodes a string, reads the bytes as UTF-8, passes the text to
 * ZipStrUtil.unCompress, and returns null on failure.
 */
package com.yuntongxun.plugin.common.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 加密工具类
 * 封装了MD5 加密算法
 */

public class Encrypt {
    public static String encryptMD5(String data) {
        // The string is converted with the platform default charset before hashing.
        return encryptMD5Byte(data.getBytes());
    }

    /**
     * MD5 加密算法
     *
     * @param data 需要进行加密内容的数据
     */
    public static String encryptMD5Byte(byte[] data) {
        StringBuffer md5StrBuff = null;
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] messageDigest = digest.digest();

            // Create Hex String
            md5StrBuff = new StringBuffer(messageDigest.length * 2);
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xff turns the signed byte into a value from 0 to 255. Values below
                // 0x10 get a leading zero so every byte yields two hex digits. For example, 0x0a
                // gives "0a", and a 16-byte digest gives 32 characters.
                if (((int) messageDigest[i] & 0xff) < 0x10)// 不足两位时补0
                    md5StrBuff.append("0");
                md5StrBuff.append(Long.toHexString((int) messageDigest[i] & 0xff));// 转换为16进制
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return md5StrBuff.toString();
    }

    public static String base64Decoder(String content) {
        try {
            byte[] b = android.util.Base64.decode(content.getBytes(), 0);
            String res = new String(b, StandardCharsets.UTF_8);
            res = ZipStrUtil.unCompress(res);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
