/*
 * Defers a start-live result: the constructor captures a listener, an error and a conference id
 * string, and run() passes the error and id to onResult with a null third argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$59 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnConferebceStartLiveListener listener;
	final ECError error;
	final String confId;

	ConferenceManagerImpl$59(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnConferebceStartLiveListener paramOnConferebceStartLiveListener,
			ECError paramECError, String paramString) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnConferebceStartLiveListener;
		error = paramECError;
		confId = paramString;
	}

	public void run() {
		// The id reaches the listener exactly as captured, and the third argument is always null.
		listener.onResult(error, confId, null);
	}
}
