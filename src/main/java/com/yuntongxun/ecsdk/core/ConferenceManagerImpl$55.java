/*
 * Reports a device-from-code lookup without data: run() calls onGetConferenceDeviceFromCode with
 * the captured error and a null second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$55 implements Runnable {

	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.onGetConferenceDeviceFromCodeListener listener;
	final ECError error;

	ConferenceManagerImpl$55(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.onGetConferenceDeviceFromCodeListener paramonGetConferenceDeviceFromCodeListener,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramonGetConferenceDeviceFromCodeListener;
		error = paramECError;
	}

	public void run() {
		// Null is passed unconditionally, whatever the error holds, so the result slot never
		// carries data from this task.
		listener.onGetConferenceDeviceFromCode(error, null);
	}
}
