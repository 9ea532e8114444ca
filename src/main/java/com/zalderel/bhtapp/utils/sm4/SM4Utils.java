package com.zalderel.bhtapp.utils.sm4;

/**
 * SM4 in CBC mode with PKCS#7 padding, the cipher of the payment server's requestData: the same cipher, key and IV
 * as the live backend's (the app shares one key with its servers).
 */
public class SM4Utils extends com.yuntongxun.plugin.live.util.sm4.SM4Utils {
}
