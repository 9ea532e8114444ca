/*
 * Reports a room-book list request without data: run() calls onGetConferenceRoomBookList with the
 * captured error and a null second argument.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECError;

class ConferenceManagerImpl$57 implements Runnable {
	final ConferenceManagerImpl conferenceManagerImpl;
	final ECConferenceManager.OnGetConferenceRoomBookListListener listener;
	final ECError error;

	/**
	 * The three arguments are stored in final fields, so the delivered error is fixed at
	 * construction.
	 */
	ConferenceManagerImpl$57(ConferenceManagerImpl paramConferenceManagerImpl,
			ECConferenceManager.OnGetConferenceRoomBookListListener paramonGetConferenceRoomBookList,
			ECError paramECError) {
		conferenceManagerImpl = paramConferenceManagerImpl;
		listener = paramonGetConferenceRoomBookList;
		error = paramECError;
	}

	public void run() {
		listener.onGetConferenceRoomBookList(error, null);
	}
}
