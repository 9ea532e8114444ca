/*
 * Wraps two TLS checks for an HTTP client: a trust manager whose three methods all pass straight
 * to an instance of SSLCertificateValidation.NullX509TrustManager, and a host name verifier that
 * passes to OkHttp's OkHostnameVerifier. Neither adds logic of its own, so their behaviour is
 * exactly that of the delegates.
 */
package com.yuntongxun.plugin.conference.request.network;

import com.yuntongxun.plugin.okhttp.network.SSLCertificateValidation;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * The certificate and host checks that the conference REST client is built with: the platform's
 * trust store and the certificate must name the host.
 */
public class YHCSSLCertificateValidation {

    public static class NullX509TrustManager implements X509TrustManager {
        /**
         * Each instance creates its own delegate; any CertificateException it throws from a check
         * reaches the TLS handshake unchanged.
         */
        private final X509TrustManager defaultTrustManager = new SSLCertificateValidation.NullX509TrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }

    public static class NullHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // OkHostnameVerifier matches the host name, IP addresses included, against the
            // certificate's subject alternative names and returns false on a mismatch.
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }
    }
}
