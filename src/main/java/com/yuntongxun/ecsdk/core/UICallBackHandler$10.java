/*
 * Delivers a join-or-quit result to its listener by turning the stored code into an error object
 * when the task runs.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$10 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnJoinOrQuitConferenceListener callback;
	final int code;

	UICallBackHandler$10(UICallBackHandler handler, ECConferenceManager.OnJoinOrQuitConferenceListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		// The second argument is always null, so only the error reaches the listener.
		callback.onJoinOrQuitConference(ECSDKUtils.buildError(code), null);
	}
}
