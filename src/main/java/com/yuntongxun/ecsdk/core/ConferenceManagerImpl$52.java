/*
 * Defers a general conference result: run() calls onConferenceCommon with the captured error and a
 * constant string as the second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$52 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnConferenceCommonListener listener;
	final ECError error;

	ConferenceManagerImpl$52(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnConferenceCommonListener paramOnConferenceCommonListener,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnConferenceCommonListener;
		error = paramECError;
	}

	public void run() {
		// The second argument is a literal rather than captured state, so only the error carries
		// information from the caller.
		listener.onConferenceCommon(error, "");
	}
}
