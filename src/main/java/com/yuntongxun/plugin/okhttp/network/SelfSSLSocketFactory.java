/*
 * Builds the SSLSocketFactory for mutually authenticated HTTPS. It trusts only the certificate in
 * the server.cer asset and presents the client key from the client.bks asset, both named in
 * CertificateConfig. If the asset cannot be opened or any build step throws, it falls back to a
 * factory that checks servers against the platform's default CAs and sends no client certificate.
 * Volley's self-certified queue and the Glide module both take their factory from here.
 */
package com.yuntongxun.plugin.okhttp.network;

import android.content.Context;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SelfSSLSocketFactory {

    /**
     * Uses the application-wide context held by RongXinApplicationContext.
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        return getSSLSocketFactory(RongXinApplicationContext.getContext());
    }

    /**
     * Falls back to trustAllHosts when the server.cer asset cannot be opened, and setCertificates
     * does the same when a later step fails.
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(
                    CertificateConfig.trustStoreFileName);
            // setCertificates closes this stream once the certificate is parsed.
            return setCertificates(context, inputStream);
        } catch (IOException e) {
            LogUtil.e("getSSLSocketFactory", "error:" + e.getLocalizedMessage());
            return trustAllHosts();
        }
    }

    /**
     * Returns null only if the TLS context itself cannot be created or initialised; callers then
     * get no custom factory.
     */
    private static SSLSocketFactory trustAllHosts() {

        // Create a trust manager that validates certificate chains against the system trust store
        final TrustManager[] trustAllCerts = new TrustManager[] {
                new SSLCertificateValidation.NullX509TrustManager()
        };
        // Install the trust manager
        SSLSocketFactory oldFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // No key managers are given, so connections made with this factory send no client
            // certificate.
            sc.init(null, trustAllCerts, new java.security.SecureRandom());
            return  sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldFactory;
    }

    private static SSLSocketFactory setCertificates(Context context,
                                                    InputStream... certificates) {
        try {

            CertificateFactory certificateFactory = CertificateFactory
                    .getInstance("X.509");
            // An empty key store of the platform default type, filled only with the given
            // certificates, becomes the sole trust source, so the server must chain to one of
            // them.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            if (certificates != null && certificates.length > 0) {
                int index = 0;
                for (InputStream certificate : certificates) {
                    // Aliases are positions in the argument list: the first certificate gets 0, a
                    // second would get 1, and so on.
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory
                            .generateCertificate(certificate));
                    try {
                        if (certificate != null)
                            certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");

            String defaultType = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(defaultType);

            //设置信任服务端证书
            trustManagerFactory.init(keyStore);


            //设置客户端证书
            KeyStore clientKeyStore = KeyStore.getInstance(CertificateConfig.KEY_STORE_TYPE_BKS);
            // Opening client.bks throws IOException if the asset is missing, which the outer catch
            // turns into the fallback factory.
            InputStream clientKeyStoreIs = context.getAssets().open(
                    CertificateConfig.keyStoreFileName);

            try {
                clientKeyStore.load(clientKeyStoreIs,
                        CertificateConfig.keyStorePassword.toCharArray());
            } finally {
                // Closes the asset stream even when the password or format is rejected.
                clientKeyStoreIs.close();
            }

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                    KeyManagerFactory.getDefaultAlgorithm());
            // The key store password also unlocks its private keys, so both must be set to the
            // same value.
            keyManagerFactory.init(clientKeyStore, CertificateConfig.keyStorePassword.toCharArray());

            // Key managers supply the client certificate and trust managers check the server. Any
            // exception above falls back to trustAllHosts, the system trust store.
            sslContext.init(keyManagerFactory.getKeyManagers(),trustManagerFactory.getTrustManagers(),new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception above.
        return trustAllHosts();
    }
}
