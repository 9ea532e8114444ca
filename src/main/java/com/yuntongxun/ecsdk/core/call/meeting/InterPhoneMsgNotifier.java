/*
 * Runnable that MeetingMessageCallback posts through ECHandlerHelper.postRunnOnUI. When it runs,
 * it reads the controller's listener at that moment and passes it the intercom message, or only
 * logs an error if the listener is null.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;

class InterPhoneMsgNotifier implements Runnable {
	final MeetingMessageCallback callback;
	final ECInterPhoneMeetingMsg msg;

	InterPhoneMsgNotifier(MeetingMessageCallback callback, ECInterPhoneMeetingMsg msg) {
		this.callback = callback;
		this.msg = msg;
	}

	@Override
	public void run() {
		if (!callback.isCallbackNil(callback.controller.mListener)) {
			callback.controller.mListener.onReceiveInterPhoneMeetingMsg(msg);
			ECLogger.d(MeetingController.TAG, "notify ui success");
		}
	}
}
