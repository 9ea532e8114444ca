/*
 * Each call assembles a new OkHttp client and a new Retrofit instance, so nothing is shared
 * between calls. Response bodies are turned into objects by Gson.
 */
package com.yuntongxun.plugin.okhttp.common;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.okhttp.network.SSLCertificateValidation;
import com.yuntongxun.plugin.okhttp.network.SelfSSLSocketFactory;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of the plugins' REST server ({@link RXConfig#BASE_URL}): the given
 * interceptors run in order, then a logger; over https the plugins' own certificates are used. Answers
 * come on the main thread, where their callers touch the UI.
 */
public class BaseRequestService {

    private static final String TAG = LogUtil.getLogUtilsTag(BaseRequestService.class);

    public static Retrofit getRequestPBSService(Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // These run before the logger, so any headers they set show up in the log.
        for (Interceptor i : interceptors) {
            builder.addInterceptor(i);
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                message -> LogUtil.d(TAG, "[getRequestPBSService][log] message " + message));
        // BODY level logs the headers and the whole request and response bodies through LogUtil.d.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        if (RXConfig.isEnableSSL()) {
            builder.sslSocketFactory(SelfSSLSocketFactory.getSSLSocketFactory(), new SSLCertificateValidation.NullX509TrustManager());
            builder.hostnameVerifier(new SSLCertificateValidation.NullHostnameVerifier());
        }
        // Connecting may take up to 30 seconds, and a read fails once 30 seconds pass without
        // data.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(RXConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
