/*
 * Supplies the SSLSocketFactory that YHCBaseRequestService installs on its OkHttp client. Both
 * public getters end in trustAllHosts, which initialises a TLS context with no key managers and
 * one NullX509TrustManager. setCertificates builds a different factory from X.509 streams passed
 * in by the caller, plus a client BKS key store taken from the app assets. Either builder returns
 * null when any step throws, because exceptions are only printed.
 */
package com.yuntongxun.plugin.conference.request.network;

import android.content.Context;

import com.yuntongxun.plugin.common.RongXinApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class YHCSelfSSLSocketFactory {

	public static SSLSocketFactory getSSLSocketFactory() {
		return getSSLSocketFactory(RongXinApplicationContext.getContext());
	}

	public static SSLSocketFactory getSSLSocketFactory(final Context context) {
		return trustAllHosts();
	}

	private static SSLSocketFactory trustAllHosts() {
		SSLSocketFactory ssfFactory = null;
		TrustManager[] trustAllCerts = new TrustManager[]{
				new YHCSSLCertificateValidation.NullX509TrustManager()};

		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered in the handshake.
			sc.init(null, trustAllCerts, new SecureRandom());
			ssfFactory = sc.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when SSLContext setup threw.
		return ssfFactory;
	}

	private static SSLSocketFactory setCertificates(Context context, InputStream... certificates) {
		SSLSocketFactory socketFactory = null;
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null) creates an empty in-memory store, so entries can be added without a
			// backing file.
			keyStore.load(null);
			int index = 0;

			// With null or no streams the loop is skipped and tmf is initialised from an empty
			// store.
			if (certificates != null && certificates.length > 0) {
				for (InputStream certificate : certificates) {
					// Aliases are the stream positions as strings ("0", "1", …), so each one is
					// unique within a call.
					String certificateAlias = Integer.toString(index++);
					// 证书工厂根据证书文件的流生成证书 cert
					Certificate cert = certificateFactory.generateCertificate(certificate);

					// 将 cert 作为可信证书放入到 keyStore 中
					keyStore.setCertificateEntry(certificateAlias, cert);
					// Streams are closed here once parsed, so the caller hands over ownership of
					// them.
					if (certificate != null) {
						try {
							certificate.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			SSLContext sslContext = SSLContext.getInstance("TLS");
			// 用我们之前的 keyStore 实例初始化 TrustManagerFactory，这样 tmf 就会信任 keyStore 中的证书
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keyStore);


            // The client key store is a BKS file opened from assets, and the same password unlocks
            // both the store and its private key in kmf.init.
            KeyStore clientKeyStore = KeyStore.getInstance(YHCCertificateConfig.KEY_STORE_TYPE_BKS);
            clientKeyStore.load(context.getAssets().open(YHCCertificateConfig.keyStoreFileName),
                    YHCCertificateConfig.keyStorePassword.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());//获取X509密钥管理器
            kmf.init(clientKeyStore, YHCCertificateConfig.keyStorePassword.toCharArray()); //初始化


            // 用 tmf 初始化 SSLContext，这样 SSLContext 就会信任 keyStore 中的证书
			sslContext.init(kmf.getKeyManagers(), tmf
					.getTrustManagers(), new SecureRandom());

			// Reached only when every step succeeded; any exception leaves socketFactory null.
			socketFactory = sslContext.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return socketFactory;
	}
}
