/*
 * Reports a set-member-role outcome: run() builds an error with ECSDKUtils.buildError(170002) and
 * passes it with a null second argument to onSetMemberRoleResult.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class ConferenceManagerImpl$63 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnSetMemberRoleListener listener;

	ConferenceManagerImpl$63(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnSetMemberRoleListener paramOnSetMemberRoleListener) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnSetMemberRoleListener;
	}

	public void run() {
		// Nothing about the request is captured, so this call is the same for every instance apart
		// from the listener.
		listener.onSetMemberRoleResult(ECSDKUtils.buildError(170002), null);
	}
}
