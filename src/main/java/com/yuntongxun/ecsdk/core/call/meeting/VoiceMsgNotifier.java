/*
 * Runnable that MeetingMessageCallback posts for voice meeting messages. When it runs, it reads
 * the controller's listener at that moment and forwards the message, or only logs an error if the
 * listener is null.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

class VoiceMsgNotifier implements Runnable {
	final MeetingMessageCallback callback;
	final ECVoiceMeetingMsg msg;

	VoiceMsgNotifier(MeetingMessageCallback callback, ECVoiceMeetingMsg msg) {
		this.callback = callback;
		this.msg = msg;
	}

	@Override
	public void run() {
		if (!callback.isCallbackNil(callback.controller.mListener)) {
			callback.controller.mListener.onReceiveVoiceMeetingMsg(msg);
			ECLogger.d(MeetingController.TAG, "notify ui success");
		}
	}
}
