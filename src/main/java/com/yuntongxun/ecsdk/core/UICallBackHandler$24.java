/*
 * Reports the outcome of publishing voice in a conference. The stored code is turned into an error
 * object when run and passed to the listener.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$24 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnPublishVoiceInConferenceListener callback;
	final int code;

	UICallBackHandler$24(UICallBackHandler handler, ECConferenceManager.OnPublishVoiceInConferenceListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onPublishVoiceInConference(ECSDKUtils.buildError(code));
	}
}
