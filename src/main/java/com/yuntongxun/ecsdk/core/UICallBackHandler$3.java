/*
 * Reports the outcome of extending a conference's duration, building an error object from the
 * stored code at run time.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$3 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnExtendDurationInConferenceListener callback;
	final int code;

	UICallBackHandler$3(UICallBackHandler handler, ECConferenceManager.OnExtendDurationInConferenceListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		// The second argument is always null, so the listener receives only the error.
		callback.onExtendDurationInConference(ECSDKUtils.buildError(code), null);
	}
}
