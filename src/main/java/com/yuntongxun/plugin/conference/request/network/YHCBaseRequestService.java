/*
 * Builds a Retrofit instance for the conference request APIs. Each call creates a fresh
 * OkHttpClient whose interceptor chain runs the given header interceptor first, then
 * SM4Interceptor, then one shared body-level logger. Its socket setup comes from
 * YHCSelfSSLSocketFactory and YHCSSLCertificateValidation. The no-argument overload supplies the
 * YHCInterceptor singleton. The base URL is read from RXConfig.BASE_URL on every call, so a
 * changed value takes effect on the next call.
 */
package com.yuntongxun.plugin.conference.request.network;

import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.net.SM4Interceptor;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YHCBaseRequestService {

    private static final String TAG = LogUtil.getLogUtilsTag(YHCBaseRequestService.class);
    /**
     * Created once in the static block and shared by every client built here; BODY level sends
     * headers and full bodies to LogUtil.d under this class tag.
     */
    private static HttpLoggingInterceptor httpLoggingInterceptor = null;
    static {
        httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.d(TAG, "[getRequestPBSService][log] message " + message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }
    /**
     * 获取PBS的呼叫请求
     */
    public static Retrofit getRequestPBSService(){
        return getRequestPBSService(YHCInterceptor.getInstance());
    }

    public static Retrofit getRequestPBSService(final Interceptor i) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so the logger added last sees the
        // request after the first two have changed it.
        okHttpClientBuilder.addInterceptor(i);
        okHttpClientBuilder.addInterceptor(SM4Interceptor.getInstance());
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        // Limits the client to HTTP/1.1, so no HTTP/2 is negotiated.
        okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        okHttpClientBuilder.sslSocketFactory(YHCSelfSSLSocketFactory.getSSLSocketFactory(), new YHCSSLCertificateValidation.NullX509TrustManager());
        okHttpClientBuilder.hostnameVerifier(new YHCSSLCertificateValidation.NullHostnameVerifier());
        // Connect and read each give up after 5 seconds; a slower server surfaces as an
        // IOException from the Retrofit call.
        okHttpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(5, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        final String url = RXConfig.BASE_URL;
        return new Retrofit.Builder().client(okHttpClient).baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build();

    }
}
