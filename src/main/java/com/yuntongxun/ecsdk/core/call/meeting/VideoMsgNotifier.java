/*
 * Runnable that MeetingMessageCallback posts for video and shared meeting messages. When it runs,
 * it reads the controller's listener and forwards the message, or only logs an error if the
 * listener is null.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;

class VideoMsgNotifier implements Runnable {
	final MeetingMessageCallback callback;
	final ECVideoMeetingMsg msg;

	VideoMsgNotifier(MeetingMessageCallback callback, ECVideoMeetingMsg msg) {
		this.callback = callback;
		this.msg = msg;
	}

	@Override
	public void run() {
		if (!callback.isCallbackNil(callback.controller.mListener)) {
			callback.controller.mListener.onReceiveVideoMeetingMsg(msg);
			ECLogger.d(MeetingController.TAG, "notify ui success");
		}
	}
}
