/*
 * Forwards a speaking-members notification to the handler's listener when run, with no error code
 * involved.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceSpeakingMembersNotification;

class UICallBackHandler$22 implements Runnable {
	final UICallBackHandler handler;
	final ECConferenceSpeakingMembersNotification speakMembers;

	UICallBackHandler$22(UICallBackHandler handler, ECConferenceSpeakingMembersNotification speakMembers) {
		this.handler = handler;
		this.speakMembers = speakMembers;
	}

	@Override
	public void run() {
		// The listener field is read when the task runs, not when it is built.
		handler.listener.onReceivedConferenceNotification(speakMembers);
	}
}
