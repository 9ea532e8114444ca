/*
 * Delivers a get-members result whose member list is already built, passing it with an error
 * object made from the stored code.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.ArrayList;

class UICallBackHandler$12 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnGetMembersListener callback;
	final int code;
	final ArrayList list;

	UICallBackHandler$12(UICallBackHandler handler, ECConferenceManager.OnGetMembersListener callback, int code,
			ArrayList list) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.list = list;
	}

	@Override
	public void run() {
		// The list reference is passed as given, with no copy or null check.
		callback.onGetMember(ECSDKUtils.buildError(code), list);
	}
}
