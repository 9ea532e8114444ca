/*
 * Reports a switch-members outcome: only a listener is captured, and run() passes it an error
 * built by ECSDKUtils.buildError(170002).
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class ConferenceManagerImpl$62 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnConferenceSwitchMembersListener listener;

	ConferenceManagerImpl$62(
			ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnConferenceSwitchMembersListener paramOnConferenceSwitchMembersListener) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnConferenceSwitchMembersListener;
	}

	public void run() {
		// Each run calls buildError again, so the listener receives a newly built error every
		// time.
		listener.onResult(ECSDKUtils.buildError(170002));
	}
}
