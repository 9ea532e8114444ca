/*
 * Reports the outcome of stopping screen sharing in a conference. The stored code is turned into
 * an error object when run and given to the listener.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$21 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnStopShareScreenInConferenceListener callback;
	final int code;

	UICallBackHandler$21(UICallBackHandler handler,
			ECConferenceManager.OnStopShareScreenInConferenceListener callback, int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onStopShareScreenInConference(ECSDKUtils.buildError(code));
	}
}
