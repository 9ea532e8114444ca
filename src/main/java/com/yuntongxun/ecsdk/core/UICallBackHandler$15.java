/*
 * Reports a kick-members result by building an error object from the stored code when run and
 * passing it as the listener's only argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$15 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnKickMemberListener callback;
	final int code;

	UICallBackHandler$15(UICallBackHandler handler, ECConferenceManager.OnKickMemberListener callback, int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onKickMembers(ECSDKUtils.buildError(code));
	}
}
