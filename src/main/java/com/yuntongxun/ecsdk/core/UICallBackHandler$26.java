/*
 * Delivers a get-members result received as JSON text. The member list is parsed only when the
 * task runs and is paired with an error object built from the stored code.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$26 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnGetMembersListener callback;
	final int code;
	final String jsonString;

	UICallBackHandler$26(UICallBackHandler handler, ECConferenceManager.OnGetMembersListener callback, int code,
			String jsonString) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.jsonString = jsonString;
	}

	@Override
	public void run() {
		callback.onGetMember(ECSDKUtils.buildError(code), ConferenceParser.getMembers(jsonString));
	}
}
