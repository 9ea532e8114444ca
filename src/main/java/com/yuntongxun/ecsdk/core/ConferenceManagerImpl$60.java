/*
 * Reports a stop-live outcome: unlike the tasks that capture an error, run() builds one with
 * ECSDKUtils.buildError(170002) and passes it to onResult with the captured conference id.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class ConferenceManagerImpl$60 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnConferenceStopLiveListener listener;
	final String confId;

	ConferenceManagerImpl$60(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnConferenceStopLiveListener paramOnConferenceStopLiveListener,
			String paramString) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnConferenceStopLiveListener;
		confId = paramString;
	}

	public void run() {
		// The error is built anew on every run rather than stored, so only the listener and the id
		// are fixed at construction.
		listener.onResult(ECSDKUtils.buildError(170002), confId);
	}
}
