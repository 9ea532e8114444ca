/*
 * Delivers the result of updating a room booking. When run, the stored code becomes an error
 * object, and the JSON text goes to the listener as received.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$31 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnUpdateConferenceRoomBookListener callback;
	final int code;
	final String jsonString;

	UICallBackHandler$31(UICallBackHandler handler, ECConferenceManager.OnUpdateConferenceRoomBookListener callback,
			int code, String jsonString) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.jsonString = jsonString;
	}

	@Override
	public void run() {
		callback.onUpdateConferenceRoomBook(ECSDKUtils.buildError(code), jsonString);
	}
}
