package com.yuntongxun.plugin.okhttp.interceptor;

import com.yuntongxun.plugin.conference.request.network.YHCInterceptor;

import okhttp3.Interceptor;

/**
 * The live plugin's name for the request signer of the plugins' REST server,
 * {@link YHCInterceptor} (content type, Authorization from the user and the date, client headers).
 */
public class RongXinInterceptor {

    private RongXinInterceptor() {
    }

    public static Interceptor getInstance() {
        return YHCInterceptor.getInstance();
    }
}
