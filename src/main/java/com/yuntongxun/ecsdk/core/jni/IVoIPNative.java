/*
 * Binds the one-to-one call and media set-up calls of the serphone library as static JNI methods.
 * A call is addressed throughout by its callId string. Most per-call controls return an int
 * status, while makeCall, makeCallBack, pauseCall, resumeCall, getCurrentCall and the P2P
 * recording calls return strings. The codec, camera selection, key-frame, beauty and
 * audio-processing settings take no call id.
 */
package com.yuntongxun.ecsdk.core.jni;

import android.content.Context;

import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.core.call.NativeVoIPServiceImpl;

import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;

/**
 * Calls and media set-up of the serphone library: make, answer, release calls, codecs, audio
 * processing, cameras, recording and call user data. Call events reach the method registered with
 * setVoIPCallBackParams.
 */
public class IVoIPNative {

	static {
		System.loadLibrary("serphone");
	}

	public static native void setVoIPCallBackParams(NativeVoIPServiceImpl service, String method, String signature);

	public static native int setAudioContext(Context context);

	/**
	 * Takes WebRTC's encoder and decoder factory interfaces, so the hardware codec factories are
	 * supplied from the Java side.
	 */
	public static native void initHareWareCodecFactory(VideoEncoderFactory encoderFactory,
			VideoDecoderFactory decoderFactory);

	public static native String makeCall(int callType, String called, String toThirdCall);

	public static native String makeCallBack(String caller, String called, String callerSerNum,
			String calledSerNum, String extra, int type);

	public static native int acceptCall(String callId, int callType);

	public static native int rejectCall(String callId, int reason);

	public static native int releaseCall(String callId, int reason);

	public static native String pauseCall(String callId);

	public static native String resumeCall(String callId);

	public static native int getCallType(String callId);

	public static native String getCurrentCall();

	public static native int queryCall(int type, String callId);

	public static native int enableRingBackTone(String callId);

	public static native int setSoftSpeak(String callId, boolean isSoft);

	public static native int setLocalShareDevice(String callId, boolean isShare);

	public static native int setLocalCamera(String callId, boolean isCameraOn);

	public static native int openVideoPermissionInCall(String callId);

	public static native int resetMicCapture(String callId, boolean isUsedHardMic);

	public static native int setVideoView(String userName);

	public static native int setVideoViewFull(String remoteView, String localView, String remoteShareView,
			String localShareView);

	public static native int resetVideoView(String callId, String remoteId);

	public static native void selectCamera(int cameraIndex, int capabilityIndex, int maxFps, int rotate,
			boolean isSoftEncoding, float density);

	public static native CameraInfo[] getCameraInfo();

	public static native int setRequestKeyFrameMode(int level);

	public static native int setBeautyFilter(boolean enable);

	public static native int setCodecEnabled(int codec, boolean enabled);

	public static native int setCodecRed(int codecRed);

	public static native int setCodecNack(boolean audioNack, boolean videoNack);

	public static native int setDtxEnabled(boolean enabled);

	public static native int getAudioConfigMode(int audioType);

	public static native int setAudioConfigEnabled(int audioType, boolean enabled, int audioMode);

	public static native int setUserData(int type, String value);

	public static native String getUserData(int type, String format);

	/**
	 * Each start here has a matching stop. stopRecordSendVoice and stopRecordMicrophone take no
	 * call id, unlike their starts and unlike stopRecordPlayout.
	 */
	public static native int startRecordSendVoice(String callId);

	public static native int stopRecordSendVoice();

	public static native int startRecordPlayout(String callId, String path);

	public static native int stopRecordPlayout(String callId);

	public static native int startRecordMicrophone(String callId);

	public static native int stopRecordMicrophone();

	/**
	 * Every P2P recording call takes both the current call id and a target call id. Each returns a
	 * string rather than the int status of the local recordings above.
	 */
	public static native String startRecordP2P(String currentCallId, String callId, String operator, String num,
			String fileName, String place, String size, String second, String note);

	public static native String stopRecordP2P(String currentCallId, String callId);

	public static native String recordP2pSwitchMember(String currentCallId, String callId, String finishUser,
			String waitUser, String fileId);

	public static native String recordP2pGetFileList(String currentCallId, String callId);

	public static native String recordP2pDelete(String currentCallId, String callId, String type, String id);

	/**
	 * stopRtpDump takes the same callId, dir and type as this call, but no path.
	 */
	public static native int startRtpDump(String callId, int dir, String pathName, int type);

	public static native int stopRtpDump(String callId, int dir, int type);
}
