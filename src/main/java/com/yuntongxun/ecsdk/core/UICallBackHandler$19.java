/*
 * Reports the outcome of cancelling a video publish in a conference. The stored code is turned
 * into an error object when run and given to the listener.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$19 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnCancelPublishVideoInConferenceListener callback;
	final int code;

	UICallBackHandler$19(UICallBackHandler handler,
			ECConferenceManager.OnCancelPublishVideoInConferenceListener callback, int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onCancelPublishVideoInConference(ECSDKUtils.buildError(code));
	}
}
