/*
 * Reports a room-book setting request without data: run() calls onGetConferenceRoomBookSetting
 * with the captured error and a null second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$58 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnGetConferenceRoomBookSettingListener listener;
	final ECError error;

	ConferenceManagerImpl$58(
			ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnGetConferenceRoomBookSettingListener paramOnGetConferenceRoomBookSettingListener,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramOnGetConferenceRoomBookSettingListener;
		error = paramECError;
	}

	public void run() {
		// The null is constant, so listeners see only the error from this task; a null listener
		// throws here.
		listener.onGetConferenceRoomBookSetting(error, null);
	}
}
