/*
 * Reports a conditional conference-list query without data: run() calls
 * OnGetConferenceListWithCondition with the captured error and a null second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$8 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnGetConferenceListWithCondition listener;
	final ECError error;

	ConferenceManagerImpl$8(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnGetConferenceListWithCondition paramOnGetConferenceListWithCondition,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnGetConferenceListWithCondition;
		error = paramECError;
	}

	public void run() {
		// A null listener throws NullPointerException here; otherwise the error arrives unchanged.
		listener.OnGetConferenceListWithCondition(error, null);
	}
}
