/*
 * RSA helpers that work on Base64 text. They sign with a PKCS#8 private key using MD5withRSA,
 * either a given string or a canonical query string built from a parameter map, and they encrypt a
 * string with a public key in PKCS#1 chunks. Both generateSign overloads feed toSign, which
 * decodes the key, signs the UTF-8 bytes and Base64-encodes the signature. Signing failures
 * surface as RuntimeException, while encryption failures are printed and end in an empty-string
 * return.
 */
package com.zalderel.bhtapp.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

public class RSAUtil {
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiDmddK7K6yTV7nrIQpmf/EDejGvgVtfR2frkXtrNNINyonQtUuP4sOIXIHnQQUVHd/m+obBoGoP1BzntvAFkwRbJTuDQ65Q9iv4gaEVWg8oipwC82LqUgVS4FTizJ5jHYJjsDDrVAoQ7BUyEm4276f6U2ESyRSGt107kI9TxV7QIDAQAB";
    public static final String signPriKey = "YOUR_SIGN_PRIVATE_KEY";

    /**
     * 私钥签名
     *
     * @param content 需要加密的内容，即不能为json，要拼成string
     * @return 签名内容
     */
    public static String generateSign(String content, String signPriKey) {
        String urlEncoderStr = toSign(content, signPriKey, "MD5withRSA");
        return urlEncoderStr;
    }

    /**
     * 生成验签字符串
     * 函数名称自定，加密用了MD5withRSA算法
     * @param map 字符串map
     * @return 签名内容
     */
    public static String generateSign(Map<String, String> map, String priKey) {
        // Builds the canonical string: keys sorted in ascending String order, the "sign" entry and
        // blank values skipped, values trimmed, and every pair followed by "&", including the
        // last. Example: {b="2", a=" 1 ", sign="x", c=""} gives "a=1&b=2&". A null value makes
        // trim() throw NullPointerException.
        Set<String> keys = map.keySet();
        String[] keyArr = keys.toArray(new String[keys.size()]);
        //将keyArr值排序
        Arrays.sort(keyArr);
        StringBuilder sb = new StringBuilder();
        for (String k : keyArr) {
            //去除sign参与字符串的组装
            if (!k.equals("sign")) {
                //对应的值为空的话，也不参与字符串的组装
                if (map.get(k).trim().length() > 0) {
                    //key1=val1&key2=val2
                    sb.append(k).append("=").append(map.get(k).trim()).append("&");
                }
            }
        }

        String urlEncoderStr = toSign(sb.toString(), priKey, "MD5withRSA");
        return urlEncoderStr;
    }

    /**
     * 私钥签名
     *
     * @param content 需要加密的内容，即不能为json，要拼成string
     * @return 签名内容
     */
    public static String toSign(String content, String signPriKey, String keyAlgorithm) {
        PrivateKey priKey;
        try {
            // The key string must be Base64 of PKCS#8 DER. A bad key, an unknown algorithm or an
            // encoding error all end in the RuntimeException below.
            byte[] prikeyBytes = Base64.decode(signPriKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(prikeyBytes);
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            priKey = keyf.generatePrivate(keySpec);

            Signature signet = Signature.getInstance(keyAlgorithm);
            signet.initSign(priKey);
            // Signs UTF-8 bytes explicitly, so the verifier must build and hash the same string in
            // the same encoding.
            signet.update(content.getBytes("UTF-8"));
            byte[] signed = signet.sign();

            return Base64.encode(signed);
        } catch (Exception e) {
            throw new RuntimeException("签名发生异常", e);
        }
    }

    /**
     * RSA加密
     *
     * @param src    原文字符串
     * @param publicKeyStr 加密公钥
     * @return 加密后的Base64字符串，出错时为空字符串
     */
    public static String rsaEncrypt(String src, String publicKeyStr) {
        try {
            //base64编码的公钥
            byte[] decoded = Base64.decode(publicKeyStr);
            // publicKeyStr is parsed as Base64 of an X.509-encoded public key.
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // Uses the platform default charset, unlike the explicit UTF-8 in toSign.
            byte[] dataByte = src.getBytes();
            int length = dataByte.length;
            System.out.println("加密字节数：" + length);
            int seekStart = 0;//偏移位置
            // 117 is the PKCS#1 v1.5 plaintext limit for a 1024-bit key (128 bytes minus 11 bytes
            // of padding). Each chunk is encrypted on its own and the outputs are appended, so 300
            // bytes become chunks of 117, 117 and 66, giving three cipher blocks.
            int blockSize = 117;
            byte[] retData = new byte[0];
            byte[] temp;
            int len = length - seekStart;
            // An empty src skips the loop entirely and returns the encoding of zero bytes.
            while (len > 0) {
                if (len > blockSize) {
                    temp = cipher.doFinal(dataByte, seekStart, blockSize);
                    seekStart += blockSize;
                } else {
                    temp = cipher.doFinal(dataByte, seekStart, len);
                    seekStart = length;
                }
                // Grows the result by the new block's length and copies the block onto the end;
                // each doFinal leaves the cipher ready for the next chunk.
                retData = Arrays.copyOf(retData, retData.length + temp.length);
                System.arraycopy(temp, 0, retData, retData.length - temp.length, temp.length);
                len = length - seekStart;
            }

            byte[] encryptedData = retData;
            return Base64.encode(encryptedData);

        } catch (Exception e) {
            // Any failure is only printed, and the method then falls through to return an empty
            // string.
            System.out.println("rsaEncrypt error:" + e.getMessage());
        }
        return "";
    }

}
