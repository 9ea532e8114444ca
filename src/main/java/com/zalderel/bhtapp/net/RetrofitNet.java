/*
 * Builds a new Retrofit service for PostInterface on every call. Its OkHttp client uses a
 * 10-second connect timeout, its own connection pool, the ApiDns resolver and a network
 * interceptor that adds a channel header to each request. Responses are parsed with Gson, and
 * callbacks are posted to the Android main thread. Callers get a fresh client each time, so no
 * connections or settings are shared between calls.
 */
package com.zalderel.bhtapp.net;

import android.util.Log;

import com.zalderel.bhtapp.inter.PostInterface;
import com.zalderel.bhtapp.utils.ApiDns;
import com.zalderel.bhtapp.utils.UrlConstants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitNet {
    //默认的超时时间
    private final static int DEFAULT_TIMEOUT = 10;

    public static PostInterface getInfo() {
        // 日志拦截器只创建，未加入客户端
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    Log.e("OKHttp-----", message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("OKHttp-----", message + "**" + e);
                }
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // header() replaces any existing "channel" value instead of adding a second one. The URL
        // is rebuilt without changes. As a network interceptor, this runs once per network
        // attempt, so retries and redirects also get the header.
        Interceptor httpd = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl httpUrl = request.url().newBuilder().build();
                Request builder = request.newBuilder().header("channel", "APP").url(httpUrl).build();
                return chain.proceed(builder);
            }
        };

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()

                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)

                .connectionPool(new ConnectionPool(10, 15L, TimeUnit.SECONDS))

                .dns(new ApiDns())

                .addNetworkInterceptor(httpd)

                .retryOnConnectionFailure(true);

        // 这样就配好了 Retrofit 对象，可以用它来创建我们的接口服务了
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.UatUrl)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // 创建网络请求接口的实例
        PostInterface request = retrofit.create(PostInterface.class);

        return request;
    }
}
