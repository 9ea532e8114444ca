/*
 * Starts up and shuts down the SDK core. initialize stores the context, tries to load the media
 * library by reflection and obtains the ECCoreControlManager singleton, recording any failure
 * instead of throwing it. Later calls such as notifyConnectChanged act only when the manager
 * exists. destroy releases the manager, push core and audio recorder, then clears the context so
 * initialize may run again.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.core.base.im.AudioRecordManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.NetStatusUtil;
import com.yuntongxun.ecsdk.exception.ECClientException;

import java.lang.reflect.Method;

public class ECClientServiceImpl {

	private static final String TAG = ECLogger.getLogger(ECClientServiceImpl.class);
	
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 控制中心
	 */
	private ECCoreControlManager mCoreControlManager;

	private Exception mInitControlManagerError;

	public ECClientServiceImpl() {
	}

	/**
	 * 用户进行操作之前需要调用该函数检查相关的错误数据
	 */
	private boolean handleCheckAction() {
		// Returns false after a failed initialize or after destroy, since mCoreControlManager is
		// then null.
		return mCoreControlManager != null;
	}

	/**
	 * 初始化媒体服务
	 */
	private void setUpMedia() {
		try {
			// Loaded by name so the media class is optional; any failure, including one thrown
			// inside create and wrapped by invoke, is only logged and start-up continues.
			Class<?> mClass = Class.forName("com.yuntongxun.ecsdk.V3Media");
			Method method = mClass.getMethod("create", Context.class,
					String.class);
			method.invoke(null, mContext, "RL_Media_V3");
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e, "getClassNotFoundException");
		}
	}

	/**
	 * 释放核心协议栈相关资源
	 */
	public void destroy() {

		ECLogger.e(TAG, "[ECClientServiceImpl - destroy] ECClientServiceImpl destroy.");
		if (mCoreControlManager != null) {
			mCoreControlManager.destroy();
			mCoreControlManager = null;
		}
		YuntxPushCore.destroy();
		AudioRecordManager.release();

		mContext = null;
		mInitControlManagerError = null;
	}

	public ECCoreControlManager getCoreControlManager() {
		return mCoreControlManager;
	}

	public Exception getInitControlManagerError() {
		return mInitControlManagerError;
	}

	/**
	 * 保存上下文对象并初始化
	 *
	 * @param appContext
	 */
	public void initialize(Context appContext) {
		// mContext doubles as the initialized flag: a second call before destroy throws, and a
		// null argument is rejected before anything is stored.
		if (mContext != null) {
			throw new RuntimeException("Service initialize() double-called");
		}
		if (appContext == null) {
			throw new IllegalArgumentException("Context cannot be null");
		}
		this.mContext = appContext;
		try {
			// 检测加载媒体库文件
			setUpMedia();
			mCoreControlManager = ECCoreControlManager.getInstance(mContext);
		} catch (ECClientException e) {
			ECLogger.printErrStackTrace(TAG, e, "get ECClientException");
			// The failure is kept for getInitControlManagerError rather than rethrown, leaving
			// mCoreControlManager null; a missing native library is wrapped in an
			// ECClientException and kept the same way.
			mInitControlManagerError = e;
		} catch (UnsatisfiedLinkError e) {
			mInitControlManagerError = new ECClientException(e.getMessage());
		}
	}

	/**
	 * 由调用者通知底层网络切换 通知jni层，当网络切换时调用
	 */
	public void notifyConnectChanged() {
		try {
			boolean connection = NetStatusUtil.isConnected(mContext);
			int netType = NetStatusUtil.transferNetType(mContext);
			ECLogger.d(TAG, "[notifyApnEvents] tell so the network changed.");
			ECLogger.d(TAG, "[notifyApnEvents] netType %d , haveConnection %b , reconnect true ", netType, connection);
			// Without a manager the change is logged but not forwarded.
			if (handleCheckAction()) {
				mCoreControlManager.onNetworkChanged(
						NetStatusUtil.transferNetType(mContext) , -1
						, ECSDKUtils.getHostIp());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
