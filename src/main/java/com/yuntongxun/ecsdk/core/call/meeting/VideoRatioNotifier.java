/*
 * Runnable that MeetingMessageCallback posts when the video ratio changes. When it runs, it hands
 * the ratio to the controller's current listener, or only logs an error if that listener is null.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

class VideoRatioNotifier implements Runnable {
	final MeetingMessageCallback callback;
	final VideoRatio sRatio;

	VideoRatioNotifier(MeetingMessageCallback callback, VideoRatio ratio) {
		this.callback = callback;
		this.sRatio = ratio;
	}

	@Override
	public void run() {
		if (!callback.isCallbackNil(callback.controller.mListener)) {
			callback.controller.mListener.onVideoRatioChanged(sRatio);
			ECLogger.d(MeetingController.TAG, "notify ui success");
		}
	}
}
