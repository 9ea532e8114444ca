/*
 * Delivers a room-place search result. At run time the stored code becomes an error object, and
 * the JSON text goes to the listener unparsed.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$28 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnSearchConferenceRoomPlaceListener callback;
	final int code;
	final String jsonString;

	UICallBackHandler$28(UICallBackHandler handler, ECConferenceManager.OnSearchConferenceRoomPlaceListener callback,
			int code, String jsonString) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.jsonString = jsonString;
	}

	@Override
	public void run() {
		callback.onSearchConferenceRoomPlace(ECSDKUtils.buildError(code), jsonString);
	}
}
