/*
 * Receives meeting events through the IMeetingMessageCallback binder stub and hands each one to
 * the MeetingController's listener. Every event is wrapped in a small notifier Runnable and posted
 * with ECHandlerHelper.postRunnOnUI. When each notifier runs, it checks controller.mListener again
 * through isCallbackNil, so a listener cleared in between is only logged. onReceiveMeetingMsg
 * unwraps a NoticeEntry and uses the type name string to choose the notifier.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.NoticeEntry;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.IMeetingMessageCallback;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

class MeetingMessageCallback extends
						IMeetingMessageCallback.Stub {

	final MeetingController controller;

	MeetingMessageCallback(MeetingController controller) {
		this.controller = controller;
	}
	
	/**
	 * 监听是否为空
	 * @param callback OnMeetingListener
	 * @return 为空时返回true
	 */
	final boolean isCallbackNil(OnMeetingListener callback) {
		// Logs an error as well as returning true, so callers only need to return.
		boolean isNull = callback == null;
		if(isNull) {
			ECLogger.e(MeetingController.TAG, "notify ui fail , cb null");
		}
		return isNull;
	}
	
	@Override
	public void onMeetingPermission(String msg) {
		ECHandlerHelper.postRunnOnUI(new MeetingPermissionNotifier(this, msg));
	}

	public void onReceiveInterPhoneMeetingMsg(
			ECInterPhoneMeetingMsg interphoneMsg) {
		ECHandlerHelper.postRunnOnUI(new InterPhoneMsgNotifier(this, interphoneMsg));
	}

	@Override
	public void onReceiveMeetingMsg(String meetingType, NoticeEntry msg) {
		// An early check that skips parsing when no listener is set; the notifier repeats the
		// check when it actually runs.
		if(isCallbackNil(controller.mListener)) {
			return;
		}
		
		if(ECSDKUtils.isNullOrNil(meetingType)) {
			ECLogger.e(MeetingController.TAG, "meeting type null");
			return;
		}
		// The string must be an exact ECMeetingType constant name, as MeetingMessageProcessor
		// sends with name(); Enum.valueOf throws IllegalArgumentException otherwise.
		ECMeetingType mType = ECMeetingType.valueOf(meetingType);
		if(mType == ECMeetingType.MEETING_INTERCOM) {
			onReceiveInterPhoneMeetingMsg((ECInterPhoneMeetingMsg)msg.getValue());
		}else if(mType == ECMeetingType.MEETING_MULTI_VOICE) {
			onReceiveVoiceMeetingMsg((ECVoiceMeetingMsg)msg.getValue());
		}else if(mType == ECMeetingType.MEETING_MULTI_VIDEO || mType == ECMeetingType.MEETING_SHARED) {
			
			// Shared meetings reuse the video path, so the entry's value must be an
			// ECVideoMeetingMsg for the cast; types not matched here are ignored.
			onReceiveVideoMeetingMsg((ECVideoMeetingMsg)msg.getValue());
		}
		
	}

	public void onReceiveVideoMeetingMsg(ECVideoMeetingMsg videoMeetingMsg) {
		ECHandlerHelper.postRunnOnUI(new VideoMsgNotifier(this, videoMeetingMsg));
	}

	public void onReceiveVoiceMeetingMsg(ECVoiceMeetingMsg voiceMeetingMsg) {
		ECHandlerHelper.postRunnOnUI(new VoiceMsgNotifier(this, voiceMeetingMsg));
	}

	@Override
	public void onVideoRatioChanged(VideoRatio videoRatio) {
		ECHandlerHelper.postRunnOnUI(new VideoRatioNotifier(this, videoRatio));
	}
}
