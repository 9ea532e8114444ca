/*
 * Reports the result of starting or stopping a whiteboard. When run, the stored code becomes an
 * error object passed as the listener's only argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$33 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnStartOrStopWhiteboardListener callback;
	final int code;

	UICallBackHandler$33(UICallBackHandler handler, ECConferenceManager.OnStartOrStopWhiteboardListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onStartOrStop(ECSDKUtils.buildError(code));
	}
}
