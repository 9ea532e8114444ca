/*
 * Delivers a conference room type result. The stored code becomes an error object at run time, and
 * the JSON text is passed to the listener without parsing.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$32 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnGetConferenceRoomTypeListener callback;
	final int code;
	final String jsonString;

	UICallBackHandler$32(UICallBackHandler handler, ECConferenceManager.OnGetConferenceRoomTypeListener callback,
			int code, String jsonString) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.jsonString = jsonString;
	}

	@Override
	public void run() {
		callback.onGetConferenceRoomType(ECSDKUtils.buildError(code), jsonString);
	}
}
