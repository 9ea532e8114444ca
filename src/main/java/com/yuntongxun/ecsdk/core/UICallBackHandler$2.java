/*
 * Reports the result of deleting a conference. When run, the stored code becomes an error object
 * passed to the listener as its only argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$2 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnDeleteConferenceListener callback;
	final int code;

	UICallBackHandler$2(UICallBackHandler handler, ECConferenceManager.OnDeleteConferenceListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onDeleteConference(ECSDKUtils.buildError(code));
	}
}
