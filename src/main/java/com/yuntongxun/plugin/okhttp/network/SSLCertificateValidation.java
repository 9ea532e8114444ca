/*
 * Provides the TLS checks shared by the HTTPS request queues: a trust manager that defers to the
 * platform's default certificate store, a hostname verifier limited to the host in
 * RXConfig.BASE_URL, and a wrapper around Apache's browser-compatible hostname verifier.
 * trustAllCertificate combines the first two and installs them as process-wide HttpsURLConnection
 * defaults, so every such connection opened afterwards uses them, not only Volley's.
 */
package com.yuntongxun.plugin.okhttp.network;

import android.text.TextUtils;

import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 功能描述：证书验证工具类
 */

public class SSLCertificateValidation {

    /**
     * Builds a TLS context whose only trust manager is NullX509TrustManager, with no client keys
     * and the default random source; if building fails, the error is printed and the previous
     * defaults stay in place.
     */
    public static void trustAllCertificate() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new NullX509TrustManager()},
                    null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
            // Replaces the default verifier globally, so HTTPS connections to any host other than
            // the BASE_URL host fail verification.
            HttpsURLConnection.setDefaultHostnameVerifier(new NullHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 主机名验证管理类，只信任 {@code RXConfig.BASE_URL} 中的主机名。
     */
    public static class NullHostnameVerifier implements HostnameVerifier {
        /**
         * Holds one entry: the host parsed from RXConfig.BASE_URL, read once when the verifier is
         * constructed.
         */
        private ArrayList<String> trustList = new ArrayList<String>();

        public NullHostnameVerifier () {

            trustList.add(getHostName(RXConfig.BASE_URL));
        }

        private String getHostName(String url){
            if(TextUtils.isEmpty(url)){
                return "";
            }
            if(url.startsWith("http://")) {
                url = url.replace("http://","");
            } else if (url.startsWith("https://")) {
                url =  url.replace("https://","");
            }
            if (url.contains(":")) {
                String[] split = url.split(":");
                return split[0];
            }
            return url;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Exact, case-sensitive match against the list, with no wildcard or subdomain
            // matching, and the server's certificate must name the host.
            boolean checkResult = trustList.contains(hostname)
                    && OkHostnameVerifier.INSTANCE.verify(hostname, session);
            LogUtil.i("NullHostnameVerifier", "verify hostname:" + hostname
                    + ", checkResult:" + checkResult);
            return checkResult;
        }
    }

    /**
     * 证书信任管理类
     */
    public static class NullX509TrustManager implements X509TrustManager {
        /**
         * Looked up once per instance; null when no X509 trust manager is available, in which case
         * both checks throw and the issuer list is empty.
         */
        private final X509TrustManager defaultTrustManager = getDefaultTrustManager();

        private static X509TrustManager getDefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trusted CA
                // certificates.
                factory.init((KeyStore) null);
                // Returns the first X509TrustManager the factory offers; a
                // GeneralSecurityException is printed and yields null.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            // Delegating means a server chain is accepted exactly when the platform store would
            // accept it.
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (defaultTrustManager == null) {
                return new X509Certificate[0];
            }
            return defaultTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * Apache-interface verifier whose certificate, name-list and socket checks go to
     * BrowserCompatHostnameVerifier, which throws SSLException on a name mismatch.
     */
    public static class X509HostnameVerifier implements org.apache.http.conn.ssl.X509HostnameVerifier {
        private final org.apache.http.conn.ssl.X509HostnameVerifier delegate = new org.apache.http.conn.ssl.BrowserCompatHostnameVerifier();


        public X509HostnameVerifier(){

        }

        @Override
        public void verify(String host, X509Certificate cert) throws SSLException {
            delegate.verify(host, cert);
        }

        @Override
        public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
            delegate.verify(host, cns, subjectAlts);
        }

        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return false;
        }

        @Override
        public void verify(String host, SSLSocket ssl) throws IOException {
            delegate.verify(host, ssl);
        }
    }
}
