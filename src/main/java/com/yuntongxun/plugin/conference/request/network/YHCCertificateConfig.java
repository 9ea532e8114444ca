/*
 * Key store and trust store file names, passwords and the BKS type; setCertificates opens
 * keyStoreFileName from assets with keyStorePassword.
 */
package com.yuntongxun.plugin.conference.request.network;

public class YHCCertificateConfig {
  public static final String keyStorePassword = "KEYSTORE_PASSWORD";
  public static final String keyStoreFileName = "client.bks";
  public static final String trustStorePassword = "TRUSTSTORE_PASSWORD";
  public static final String trustStoreFileName = "server.cer";
  public static final String KEY_STORE_TYPE_BKS = "BKS";
}
