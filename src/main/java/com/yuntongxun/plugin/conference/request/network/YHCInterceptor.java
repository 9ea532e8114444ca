/*
 * Singleton OkHttp interceptor that stamps every outgoing request with a JSON content type, an
 * Authorization value, a Date, a close-connection hint, and agent and app version headers. One
 * timestamp string feeds both AppMgr.getRequestAuth and the Date header, so the two always match
 * within one request.
 */
package com.yuntongxun.plugin.conference.request.network;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.YHCDateUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器
 */

public class YHCInterceptor implements Interceptor {
	private static YHCInterceptor instance = null;
	private static final String TAG = LogUtil.getLogUtilsTag(YHCInterceptor.class);
	private String auth;

	/**
	 * The method is synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized YHCInterceptor getInstance() {
		if (instance == null) {
			synchronized (YHCInterceptor.class) {
				instance = new YHCInterceptor();
			}
		}
		return instance;
	}

	private YHCInterceptor() {

	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		String timeStamp = YHCDateUtil.getNowZoneData();
		// addHeader appends rather than replaces, so a header the caller already set is sent
		// twice.
		Request request = chain.request().newBuilder()
				.addHeader("Content-Type", "application/json")
				.addHeader("Authorization", AppMgr.getRequestAuth(timeStamp))
				.addHeader("Date", timeStamp)
				.addHeader("Connection", "close")
				.addHeader("X-User-Agent", getUserAgent())
				.addHeader("X-Version", RongXinApplicationContext.getVersion())
				.build();
		return chain.proceed(request);
	}

	private String getUserAgent() {
		return "Android";
	}
}
