/*
 * Runnable that MeetingMessageCallback posts for a permission event. When it runs, it passes the
 * string to the controller's current listener, or only logs an error if that listener is null.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

class MeetingPermissionNotifier implements Runnable {
	final MeetingMessageCallback callback;
	final String permission;

	MeetingPermissionNotifier(MeetingMessageCallback callback, String permission) {
		this.callback = callback;
		this.permission = permission;
	}

	@Override
	public void run() {
		if (!callback.isCallbackNil(callback.controller.mListener)) {
			callback.controller.mListener.onMeetingPermission(permission);
			ECLogger.d(MeetingController.TAG, "notify ui success");
		}
	}
}
