/*
 * Hands the outcome of a conference-creation request to a listener. When the task runs, the
 * captured code and status message become an error object, which is delivered with the conference
 * info.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$1 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceManager.OnCreateConferenceListener callback;
	final int code;
	final String finalStatusMsg;
	final ECConferenceInfo conference;

	UICallBackHandler$1(UICallBackHandler handler, ECConferenceManager.OnCreateConferenceListener callback, int code,
			String finalStatusMsg, ECConferenceInfo conference) {
		this.handler = handler;
		this.callback = callback;
		this.code = code;
		this.finalStatusMsg = finalStatusMsg;
		this.conference = conference;
	}

	@Override
	public void run() {
		// The two-argument buildError overload carries the status message along with the code.
		callback.onCreateConference(ECSDKUtils.buildError(code, finalStatusMsg), conference);
	}
}
