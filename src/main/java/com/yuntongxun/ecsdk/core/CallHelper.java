/*
 * Static parsers turn JSON signalling strings into call objects: incoming-call details, video
 * resolution updates and media-change notices. Each parser returns null for an empty string or on
 * any JSONException, and leaves a field at its default when its key is absent. Peer ids in
 * resolution messages pass through filterMobileNumber, which strips any prefix up to the first
 * '$'.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CallHelper {
	private final static String TAG = ECLogger.getLogger(CallHelper.class);

	/**
	 * 处理音视频呼叫消息解析
	 */
	public static IncomingCall dealIncomingCall(String message) {
		// Logged at error level before the empty check, so null or empty input is logged too.
		ECLogger.e(TAG, "dealIncomingCall message is " + message);
		if (ECSDKUtils.isNullOrNil(message)) {
			return null;
		}
		try {
			IncomingCall incomingCall = new IncomingCall();
			JSONObject json = new JSONObject(message);

			if (json.has("callId")) {
				incomingCall.callId = json.getString("callId");// 呼叫标识
			}

			if (json.has("caller")) {
				incomingCall.caller = json.getString("caller");
			}

			if (json.has("confType")) {
				incomingCall.confType = json.getInt("confType");
			}

			if (json.has("callType")) {
				// Only 0 maps to VOICE, and any other number, e.g. 2, gives VIDEO; a non-numeric
				// value throws, so the whole call returns null.
				incomingCall.mCallType = json.getInt("callType") == 0 ? ECVoIPCallManager.CallType.VOICE
						: ECVoIPCallManager.CallType.VIDEO;
			}
			return incomingCall;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e, "get JSONException");
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * 解析视频分辨率消息
	 */
	public static VideoRatio dealVideoRatio(String message) {
		if (ECSDKUtils.isNullOrNil(message)) {
			return null;
		}

		try {
			VideoRatio videoRatio = new VideoRatio();
			JSONObject json = new JSONObject(message);
			if(json.has("isVideoConference")){
				videoRatio.setType(json.getBoolean("isVideoConference") ? 1 : 0);
			}
			
			// Read after isVideoConference, so it overrides that flag when both keys are present:
			// isVideoConference true with isVideoMeetingType 2 gives type 2.
			if (json.has("isVideoMeetingType")) {
				videoRatio.setType(json.getInt("isVideoMeetingType"));
			}
			
			// The key is lower-case callid here, unlike callId in incoming-call messages.
			if (json.has("callid")) {
				videoRatio.setCallId(json.getString("callid"));
			}
			if (json.has("sipId")) {
				// Only the filtered number is stored, so "abc$1001" becomes "1001", and the
				// isMobile flag is dropped.
				videoRatio.setAccount(filterMobileNumber(json.getString("sipId")).number);
			}

			if (json.has("width")) {
				videoRatio.setWidth(json.getInt("width"));
			}

			if (json.has("height")) {
				videoRatio.setHeight(json.getInt("height"));
			}
			if (json.has("ip")) {
				videoRatio.setIp(json.getString("ip"));
			}
			if (json.has("port")) {
				videoRatio.setPort(json.getInt("port"));
			}
			return videoRatio;
		} catch (JSONException e) {

			ECLogger.printErrStackTrace(TAG, e, "get JSONException");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Result of filterMobileNumber: the number, possibly trimmed, and whether it was treated as a
	 * mobile number.
	 */
	public static class MobileFilter {
		public String number;

		public boolean isMobile;

		public MobileFilter(String number, boolean isMobile) {
			this.number = number;
			this.isMobile = isMobile;
		}
	}

	/**
	 * A number with no '$' that is not a VoIP account comes back unchanged with isMobile true. A
	 * '$' means a non-mobile id, and only the text after the first '$' is kept, so "abc$1001"
	 * gives "1001" and false. A VoIP account keeps its text but is flagged false.
	 */
	public static MobileFilter filterMobileNumber(String number) {
		MobileFilter mobileFilter = new MobileFilter(number, true);
		if (!ECSDKUtils.isNullOrNil(number) && number.contains("$")) {
			mobileFilter.isMobile = false;
			int position = number.indexOf("$");
			number = number.substring(position + 1);
		} else if (ECSDKUtils.isVoIPAccount(number)){
			mobileFilter.isMobile = false;
		} else {
			return mobileFilter;
		}
		mobileFilter.number = number;
		return mobileFilter;
	}

	/**
	 * Filled by dealIncomingCall; fields stay null or 0 when their keys are missing.
	 */
	public static class IncomingCall {
		public String caller;
		public String callId;
		public int confType;
		public ECVoIPCallManager.CallType mCallType;
	}
	
	/**
	 * 解析媒体切换消息
	 */
	public static VoipMediaChangedInfo parseMediaChange(String message) {
		if (ECSDKUtils.isNullOrNil(message)) {
			return null;
		}
		try {
			VoipMediaChangedInfo voipMedia = new VoipMediaChangedInfo();
			JSONObject json = new JSONObject(message);
			if (json.has("ip")) {
				voipMedia.setIp(json.getString("ip"));
			}
			if (json.has("port")) {
				voipMedia.setPort(json.getInt("port"));
			}
			// Only 0 means the media passes through the server; any other value is treated as P2P.
			if (json.has("type")) {
				voipMedia
						.setMediaChangeType(json.getInt("type") == 0 ? ECVoIPCallManager.MediaChangeType.PASSBYSERVER
								: ECVoIPCallManager.MediaChangeType.P2P);
			}
			if (json.has("mediaType")) {
				voipMedia.setCallType(json.getInt("mediaType") == 0 ? ECVoIPCallManager.CallType.VOICE
						: ECVoIPCallManager.CallType.VIDEO);
			}
			return voipMedia;
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e, "get JSONException");
			e.printStackTrace();
			
		}
		return null;
	}
	
}
