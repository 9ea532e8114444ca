/*
 * Reports the result of a member update to its listener. The code captured at construction becomes
 * an error object only when the task runs, on whichever thread runs it.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$11 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnUpdateMemberListener callback;
	final int code;

	UICallBackHandler$11(UICallBackHandler handler, ECConferenceManager.OnUpdateMemberListener callback, int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onUpdateMember(ECSDKUtils.buildError(code));
	}
}
