/*
 * Reports the outcome of a conference media-control request. The stored code is turned into an
 * error object when run and handed to the listener.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$16 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnConferenceMediaControlListener callback;
	final int code;

	UICallBackHandler$16(UICallBackHandler handler, ECConferenceManager.OnConferenceMediaControlListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onConferenceMediaControl(ECSDKUtils.buildError(code));
	}
}
