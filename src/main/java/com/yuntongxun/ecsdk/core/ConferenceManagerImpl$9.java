/*
 * Reports an extend-duration result without data: run() calls onExtendDurationInConference with
 * the captured error and a null second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$9 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnExtendDurationInConferenceListener listener;
	final ECError error;

	ConferenceManagerImpl$9(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnExtendDurationInConferenceListener paramOnExtendDurationInConferenceListener,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnExtendDurationInConferenceListener;
		error = paramECError;
	}

	public void run() {
		// The second argument is always null, so the error alone tells the listener how the
		// extension request ended.
		listener.onExtendDurationInConference(error, null);
	}
}
