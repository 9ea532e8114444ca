/*
 * Defers a reject-invitation result by handing the captured error to the listener's onRejectResult
 * when run() executes.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$50 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnRejectInvitationListener listener;
	final ECError error;

	ConferenceManagerImpl$50(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnRejectInvitationListener paramOnRejectInvitationListener,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnRejectInvitationListener;
		error = paramECError;
	}

	public void run() {
		// The error is the only argument; a null listener throws NullPointerException here.
		listener.onRejectResult(error);
	}
}
