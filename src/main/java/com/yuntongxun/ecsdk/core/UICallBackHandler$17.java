/*
 * Reports the outcome of a conference recording request by building an error object from the
 * stored code at run time and passing it to the listener.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$17 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnConferenceRecordListener callback;
	final int code;

	UICallBackHandler$17(UICallBackHandler handler, ECConferenceManager.OnConferenceRecordListener callback,
			int code) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onConferenceRecord(ECSDKUtils.buildError(code));
	}
}
