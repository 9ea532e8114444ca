/*
 * Reports a get-play-url outcome: run() builds an error with ECSDKUtils.buildError(170002) and
 * passes it, the captured id and a null third argument to onResult.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class ConferenceManagerImpl$61 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnConferenceGetPlayUrlListener listener;
	final String confId;

	ConferenceManagerImpl$61(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnConferenceGetPlayUrlListener paramOnConferenceGetPlayUrlListener,
			String paramString) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnConferenceGetPlayUrlListener;
		confId = paramString;
	}

	public void run() {
		// No error is captured and the code is fixed, so the caller's id is the only data that
		// varies between instances.
		listener.onResult(ECSDKUtils.buildError(170002), confId, null);
	}
}
