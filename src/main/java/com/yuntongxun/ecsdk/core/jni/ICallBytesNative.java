package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.call.CallBytesServiceImpl;

/**
 * Raw audio and video bytes of a call in the media library: the library hands captured or
 * received bytes to the method registered with setBytesCallBackParams when enabled.
 */
public class ICallBytesNative {

	static {
		System.loadLibrary("serphone");
	}

	public static native void setBytesCallBackParams(CallBytesServiceImpl receiver, String method, String signature);

	public static native int setCaptureDataCallbackEnabled(boolean captureAudio, boolean captureVideo);

	public static native int setProcessDataEnabled(boolean openAudio, boolean openVideo);
}
