package com.yuntongxun.ecsdk.core.voip;

/**
 * A capture size and frame rate of a camera.
 */
public class CaptureCapabilityAndroid {

	public int width = 0;
	public int height = 0;
	public int maxFPS = 0;
}
