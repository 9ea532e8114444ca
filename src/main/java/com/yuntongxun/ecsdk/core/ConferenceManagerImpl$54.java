/*
 * Reports a device screen-code update without data: run() gives onUpdateConferenceDeviceScreenCode
 * the captured error and a null second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$54 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.onUpdateConferenceDeviceScreenCodeListener listener;
	final ECError error;

	/**
	 * The listener and error are fixed here; a null listener only fails later, when run()
	 * executes.
	 */
	ConferenceManagerImpl$54(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.onUpdateConferenceDeviceScreenCodeListener paramonUpdateConferenceDeviceScreenCodeListener,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramonUpdateConferenceDeviceScreenCodeListener;
		error = paramECError;
	}

	public void run() {
		listener.onUpdateConferenceDeviceScreenCode(error, null);
	}
}
