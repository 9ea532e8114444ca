/*
 * Reports an invite-members result. When run, the stored code becomes an error object passed to
 * the listener as its only argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$14 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnInviteMemberListener callback;
	final int code;

	UICallBackHandler$14(UICallBackHandler handler, ECConferenceManager.OnInviteMemberListener callback, int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		// Only the code is kept, so no member data travels with the result.
		callback.onInviteMembers(ECSDKUtils.buildError(code));
	}
}
