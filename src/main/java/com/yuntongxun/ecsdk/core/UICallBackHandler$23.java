/*
 * Reports the outcome of rejecting an invitation. At run time the stored code becomes an error
 * object, the listener's only argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$23 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnRejectInvitationListener callback;
	final int code;

	UICallBackHandler$23(UICallBackHandler handler, ECConferenceManager.OnRejectInvitationListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onRejectResult(ECSDKUtils.buildError(code));
	}
}
