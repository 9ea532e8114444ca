/*
 * Reports the outcome of starting screen sharing in a conference. At run time the stored code
 * becomes an error object handed to the listener.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$20 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnShareScreenInConferenceListener callback;
	final int code;

	UICallBackHandler$20(UICallBackHandler handler, ECConferenceManager.OnShareScreenInConferenceListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onShareScreenInConference(ECSDKUtils.buildError(code));
	}
}
