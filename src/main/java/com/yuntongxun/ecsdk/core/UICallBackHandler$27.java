/*
 * Delivers a conference room list result. The stored code becomes an error object, and the JSON
 * text is passed to the listener as received, without parsing.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$27 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnGetConferenceRoomListListener callback;
	final int code;
	final String jsonString;

	UICallBackHandler$27(UICallBackHandler handler, ECConferenceManager.OnGetConferenceRoomListListener callback,
			int code, String jsonString) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.jsonString = jsonString;
	}

	@Override
	public void run() {
		callback.onGetConferenceRoomList(ECSDKUtils.buildError(code), jsonString);
	}
}
