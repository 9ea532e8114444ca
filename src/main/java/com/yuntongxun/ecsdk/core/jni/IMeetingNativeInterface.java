/*
 * Binds the meeting calls of the serphone library as static JNI methods: creating, dismissing and
 * listing meetings, inviting and removing members, speak and listen control, member video windows,
 * screen sharing, interphone meetings and data requests. Several meeting requests take a meeting
 * type alongside the meeting number and return the reply string. The member-video, window and
 * share-device calls return a plain int status.
 */
package com.yuntongxun.ecsdk.core.jni;

import android.view.View;

import com.yuntongxun.ecsdk.core.call.NativeMeetingCoreServiceImpl;

/**
 * Multi-party meetings (voice, video, interphone) of the serphone library. Requests return
 * "retvalue:R, serialNum:N"; results reach the method registered with setMeetingCallBackParams.
 */
public class IMeetingNativeInterface {

	static {
		System.loadLibrary("serphone");
	}

	public static native void setMeetingCallBackParams(NativeMeetingCoreServiceImpl service, String method, String signature);

	public static native String createMultimediaMeeting(int type, String name, String password, String keywords,
			int voiceMod, int square, boolean autoClose, boolean autoDelete, String domain, int callBackMode,
			String userData, int isPrivate);

	public static native String dismissMultiMediaMeeting(int type, String meetingNo);

	public static native String inviteJoinMultiMediaMeeting(String meetingNo, String members, boolean ignoreVerify,
			boolean ignoreOverbooking, String extra1, String extra2, String extra3, String serverData);

	public static native String queryMeetingMembers(int type, String meetingNo);

	public static native String queryMultiMediaMeetings(int type, String keywords, int pageNum, int count, boolean isDesc);

	public static native String deleteMemberMultiMediaMeeting(int type, String meetingNo, String member, boolean temporary);

	public static native String setMemberSpeakListen(int type, String meetingNo, String account, boolean isLocal, int isListen);

	public static native int releaseVideoConference(String meetingNo);

	public static native String obtainVideo(boolean obtain, String key);

	public static native void setVideoMeetingAddr(String ip);

	public static native int requestMemberVideo(String confId, String password, String number, String displayView,
			String ip, int port, String extra, String extra2);

	public static native int stopMemberVideo(String confId, String password, String number, String ip, int port);

	/**
	 * requestMemberVideo names its display view as a string, but this call hands over the Android
	 * View object itself.
	 */
	public static native int resetVideoMeetingWindow(String number, View window);

	/**
	 * Has the same name as IVoIPNative.setLocalShareDevice but takes a package name instead of a
	 * call id. Their class-qualified JNI names keep the two separate.
	 */
	public static native int setLocalShareDevice(String packageName, boolean isStop);

	public static native void setScreenShareActivity(String optionJson);

	public static native String createInterphoneMeeting(String[] members, int mediaMod, boolean isNeedVerify);

	public static native String controlInterphoneMic(boolean control, String meetingNo);

	public static native String startData(int size, String serial, String account);

	public static native String cancelData(int size, String serial, String account);
}
