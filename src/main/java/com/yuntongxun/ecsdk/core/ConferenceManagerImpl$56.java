/*
 * Reports a share-phone result without data: run() hands onConferenceSharePhone the captured error
 * and null as its second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$56 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.onConferenceSharePhoneListener listener;
	final ECError error;

	ConferenceManagerImpl$56(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.onConferenceSharePhoneListener paramonConferenceSharePhoneListener,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramonConferenceSharePhoneListener;
		error = paramECError;
	}

	public void run() {
		// A null listener makes this throw NullPointerException; otherwise the error is delivered
		// unchanged.
		listener.onConferenceSharePhone(error, null);
	}
}
