/*
 * Scales a raw video frame from src into dst through the ffmpeg_jni library.
 */
package com.yuntongxun.ecsdk.core.jni;

public class YuntxYuvHD {
    
	static {
		System.loadLibrary("ffmpeg_jni");
	}
	
	public static native void ScaleVideoFrame(byte[] src, byte[] dst, int srcW, int srcH, int dstW, int dstH);

}
