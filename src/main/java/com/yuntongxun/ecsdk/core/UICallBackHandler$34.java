/*
 * Reports a whiteboard start or stop result. At run time the stored code is turned into an error
 * object and passed to the listener.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$34 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnStartOrStopWhiteboardListener callback;
	final int code;

	UICallBackHandler$34(UICallBackHandler handler, ECConferenceManager.OnStartOrStopWhiteboardListener callback,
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
