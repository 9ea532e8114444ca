/*
 * Delivers a room-booking result. When run, the stored code becomes an error object, and the JSON
 * text is handed to the listener as received.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$29 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnBookConferenceRoomListener callback;
	final int code;
	final String jsonString;

	UICallBackHandler$29(UICallBackHandler handler, ECConferenceManager.OnBookConferenceRoomListener callback,
			int code, String jsonString) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.jsonString = jsonString;
	}

	@Override
	public void run() {
		callback.onBookConferenceRoom(ECSDKUtils.buildError(code), jsonString);
	}
}
