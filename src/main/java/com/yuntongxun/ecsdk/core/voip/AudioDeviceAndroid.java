package com.yuntongxun.ecsdk.core.voip;

/**
 * Audio device of the media library. isSetProxy marks that the application hands the call's audio
 * in itself (AudioDataProxy) instead of the microphone.
 */
public class AudioDeviceAndroid {

	public static boolean isSetProxy = false;
}
