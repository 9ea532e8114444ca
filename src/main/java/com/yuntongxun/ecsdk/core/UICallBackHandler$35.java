/*
 * Delivers the result of updating a conference abstract. When run, the stored code becomes an
 * error object, and the abstract is parsed from the JSON text.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$35 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnUpdateConferenceAbstractListener callback;
	final int code;
	final String jsonString;

	UICallBackHandler$35(UICallBackHandler handler, ECConferenceManager.OnUpdateConferenceAbstractListener callback,
			int code, String jsonString) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.jsonString = jsonString;
	}

	@Override
	public void run() {
		// Parsing happens here, on the thread that runs the task, not where the task was created.
		callback.onUpdateConferenceAbstract(ECSDKUtils.buildError(code), ConferenceParser.getAbstract(jsonString));
	}
}
