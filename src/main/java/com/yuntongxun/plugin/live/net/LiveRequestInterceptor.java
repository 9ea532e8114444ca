/*
 * OkHttp interceptor that stamps every outgoing request with a JSON content type, a Date header
 * taken from the current time, and Connection: close, then passes it on down the chain. One shared
 * instance is handed out by getInstance.
 */
package com.yuntongxun.plugin.live.net;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LiveRequestInterceptor implements Interceptor {

    private LiveRequestInterceptor() {
    }

    private static LiveRequestInterceptor instance;

    public static LiveRequestInterceptor getInstance() {
        if (instance == null) {
            synchronized (LiveRequestInterceptor.class) {
                instance = new LiveRequestInterceptor();
            }
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        long requestTime = System.currentTimeMillis();
        // addHeader appends rather than replaces, so a request that already carries any of these
        // names ends up with two values.
        Request authorised = originalRequest.newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Date", (new Date(requestTime)).toGMTString())
                .addHeader("Connection", "close")
                .build();
        return chain.proceed(authorised);
    }
}
