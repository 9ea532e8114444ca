/*
 * Reports the outcome of cancelling a voice publish in a conference. When run, the stored code
 * becomes an error object handed to the listener.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$25 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnCancelPublishVoiceInConferenceListener callback;
	final int code;

	UICallBackHandler$25(UICallBackHandler handler,
			ECConferenceManager.OnCancelPublishVoiceInConferenceListener callback, int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onCancelPublishVoiceInConference(ECSDKUtils.buildError(code));
	}
}
