package com.yuntongxun.ecsdk.core.voip;

/**
 * A camera capture session of the media library: frames that the capture side delivers are handed
 * on to the native capturer identified by its context.
 */
public class VideoCaptureAndroid {

	private final long mNativeContext;

	public VideoCaptureAndroid(long nativeContext) {
		mNativeContext = nativeContext;
	}

	public void onCameraFrame(byte[] data, int length, long rotation) {
		ProvideCameraFrame(data, length, rotation, mNativeContext);
	}

	private native void ProvideCameraFrame(byte[] data, int length, long rotation, long nativeContext);
}
