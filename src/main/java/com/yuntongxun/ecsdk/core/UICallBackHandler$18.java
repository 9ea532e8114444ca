/*
 * Reports the outcome of publishing video in a conference. At run time the stored code becomes an
 * error object, which is the listener's only argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$18 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnPublishVideoInConferenceListener callback;
	final int code;

	UICallBackHandler$18(UICallBackHandler handler, ECConferenceManager.OnPublishVideoInConferenceListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onOnPublishVideoInConference(ECSDKUtils.buildError(code));
	}
}
