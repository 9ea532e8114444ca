package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.NativeCustomerServiceImpl;

/**
 * Customer-service (MCM) messages of the serphone library. Requests return
 * "retvalue:R, serialNum:N"; results reach the method registered with setMcmMessageCallBackParams.
 */
public class IMCMMessageNative {

	static {
		System.loadLibrary("serphone");
	}

	public static native void setMcmMessageCallBackParams(NativeCustomerServiceImpl receiver, String method,
			String signature);

	public static native String sendMCMMessage(int event, String to, String content);

	public static native String sendMCMMessage(int event, String to, String unityAccount, String markUserData,
			String userData, String commVersion, String ext);

	public static native int setMcmOsUintAccount(String osUnityAccount);
}
