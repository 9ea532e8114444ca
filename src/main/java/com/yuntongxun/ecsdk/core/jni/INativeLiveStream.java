package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.jni.live.LiveStreamProcesser;

/**
 * Live-stream push and play of the media library. createLiveStream returns the handle that the
 * other calls take; stream events reach the method registered with setLiveStreamCallBackObj.
 */
public class INativeLiveStream {

	static {
		System.loadLibrary("serphone");
	}

	public static native void setLiveStreamCallBackObj(LiveStreamProcesser receiver, String method, String signature);

	public static native long createLiveStream();

	public static native int releaseLiveStream(long liveId);

	public static native int setLiveStreamConfig(long liveId, int width, int height, boolean videoEnable, int bps,
			int fps);

	public static native int setLiveStream(long liveId, String md5Id);

	public static native int setLiveVideoFrameDegree(long liveId, int degree);

	public static native int pushLiveStream(long liveId, String url);

	public static native int playLiveStream(long liveId, String url);

	public static native int stopLiveStream(long liveId);

	public static native int switchLiveStreamCamera(long liveId, int camera);
}
