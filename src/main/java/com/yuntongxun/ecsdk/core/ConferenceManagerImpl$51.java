/*
 * Stores a reject-invitation listener and an error, then passes that error to onRejectResult when
 * run() executes.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$51 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnRejectInvitationListener listener;
	final ECError error;

	/**
	 * The values captured here are final, so every run reports the same error to the same
	 * listener.
	 */
	ConferenceManagerImpl$51(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnRejectInvitationListener paramOnRejectInvitationListener,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnRejectInvitationListener;
		error = paramECError;
	}

	public void run() {
		listener.onRejectResult(error);
	}
}
