/*
 * Reports a device-user-id lookup result without data: run() calls onGetConferenceDeviceUserId
 * with the captured error and null as the second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$53 implements Runnable {

	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.onGetConferenceDeviceUserIdListener listener;
	final ECError error;

	ConferenceManagerImpl$53(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.onGetConferenceDeviceUserIdListener paramonGetConferenceDeviceUserIdListener,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramonGetConferenceDeviceUserIdListener;
		error = paramECError;
	}

	public void run() {
		// The second argument is always null, so listeners must check the error rather than expect
		// a result value.
		listener.onGetConferenceDeviceUserId(error, null);
	}
}
