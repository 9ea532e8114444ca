/*
 * Delivers a get-members result that arrives as JSON text, parsing the member list from it only
 * when the task runs.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$13 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnGetMembersListener callback;
	final int code;
	final String jsonString;

	UICallBackHandler$13(UICallBackHandler handler, ECConferenceManager.OnGetMembersListener callback, int code,
			String jsonString) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.jsonString = jsonString;
	}

	@Override
	public void run() {
		// Parsing thus happens on whichever thread runs this task, not where the task was created.
		callback.onGetMember(ECSDKUtils.buildError(code), ConferenceParser.getMembers(jsonString));
	}
}
