/*
 * Constants that SelfSSLSocketFactory uses to open the pinned server certificate and the BKS
 * client key store from the app assets.
 */
package com.yuntongxun.plugin.okhttp.network;

/**
 *
 * 证书的存放位置为{@code src/main/assets/}
 */
public class CertificateConfig {
    //证书、密钥相关定义
    public static final String keyStoreFileName  = "client.bks";         //bks密钥库文件名
    /**
     * Unlocks both the key store file and the private keys inside it.
     */
    public static final String keyStorePassword  = "KEYSTORE_PASSWORD_PLACEHOLDER";              //密钥库密码
    public static final String KEY_STORE_TYPE_BKS = "BKS";

    public static final String trustStoreFileName = "server.cer";     //truststore文件名

    //证书密码(所有证书密码将设置为一致)
    public static final String trustStorePassword = "TRUSTSTORE_PASSWORD_PLACEHOLDER";     //服务器证书密码
}
