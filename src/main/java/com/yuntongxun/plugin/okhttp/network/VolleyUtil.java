/*
 * Lazily creates and caches three Volley request queues, one per transport, each kept for the life
 * of the process after first use. The plain queue uses Volley's defaults. The two HTTPS queues use
 * a 1 MiB disk cache in the app cache directory, differ in how TLS is set up, and both change
 * process-wide HttpsURLConnection defaults.
 */
package com.yuntongxun.plugin.okhttp.network;

import android.content.Context;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 功能描述：优化设置RequestQueue 选择自定义SSLSocketFactory 除ssl其他用默认设置
 *
 */
public class VolleyUtil {
    private static RequestQueue mRequestQueueWithHttp;
    private static RequestQueue mRequestQueueWithDefaultSsl;
    private static RequestQueue mRequestQueueWithSelfCertifiedSsl;

    /**
     * Later calls return the first queue even when given another context.
     */
    public static RequestQueue getRequestQueueWithHttp(Context context) {
        if (mRequestQueueWithHttp == null) {
            mRequestQueueWithHttp = Volley.newRequestQueue(context);
        }
        return mRequestQueueWithHttp;
    }

    public static RequestQueue getRequestQueueWithDefaultSsl(Context context) {
        if (mRequestQueueWithDefaultSsl == null) {

            BasicNetwork network = new BasicNetwork(new HurlStack());
            // 1024 * 1024 = 1048576 bytes; the cache directory comes from the application context,
            // not the argument.
            DiskBasedCache cache = new DiskBasedCache(RongXinApplicationContext.getContext().getCacheDir(), 1024 * 1024);
            mRequestQueueWithDefaultSsl = new RequestQueue(cache, network);
            mRequestQueueWithDefaultSsl.start();
            // HurlStack without a socket factory uses HttpsURLConnection's defaults, which this
            // call replaces before the getter returns, so every request added later sees them.
            SSLCertificateValidation.trustAllCertificate();
        }
        return mRequestQueueWithDefaultSsl;
    }

    public static RequestQueue getRequestQueueWithSelfCertifiedSsl(Context context) {
        if (mRequestQueueWithSelfCertifiedSsl == null) {
            SSLSocketFactory socketFactory = SelfSSLSocketFactory.getSSLSocketFactory(context);
            // With a null URL rewriter and this factory, HurlStack applies the factory to each
            // HTTPS connection; a null factory leaves connections on the defaults.
            BasicNetwork network = new BasicNetwork(new HurlStack(null, socketFactory));
            DiskBasedCache cache = new DiskBasedCache(RongXinApplicationContext.getContext().getCacheDir(), 1024 * 1024);
            mRequestQueueWithSelfCertifiedSsl = new RequestQueue(cache, network);
            mRequestQueueWithSelfCertifiedSsl.start();

            // Sets the global default verifier, which also affects the default-SSL queue and any
            // other HttpsURLConnection user.
            HttpsURLConnection.setDefaultHostnameVerifier(new SSLCertificateValidation.NullHostnameVerifier());
        }
        return mRequestQueueWithSelfCertifiedSsl;
    }
}
