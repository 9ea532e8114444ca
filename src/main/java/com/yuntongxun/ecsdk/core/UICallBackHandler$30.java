/*
 * Delivers the result of deleting a room booking. At run time the stored code becomes an error
 * object, and the JSON text is passed on unparsed.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$30 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnDeleteConferenceRoomBookListener callback;
	final int code;
	final String jsonString;

	UICallBackHandler$30(UICallBackHandler handler, ECConferenceManager.OnDeleteConferenceRoomBookListener callback,
			int code, String jsonString) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.jsonString = jsonString;
	}

	@Override
	public void run() {
		callback.onDeleteConferenceRoomBook(ECSDKUtils.buildError(code), jsonString);
	}
}
