package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification;

/**
 * 会议信息更新任务
 */
class ConferenceUpdateTask implements Runnable {

	private final ECConferenceUpdateNotification updateNotification;
	private final UICallBackHandler owner;

	/**
	 * Instantiates a new Conference update task.
	 *
     *
     * @param owner
     *            the owner
	 * @param updateNotification
     *            the update notification
	 */
	ConferenceUpdateTask(final UICallBackHandler owner, final ECConferenceUpdateNotification updateNotification) {
		this.owner = owner;
		this.updateNotification = updateNotification;
	}

	@Override
	public void run() {
		// The listener comes from the owner when the task runs, so a listener set after
		// construction still receives this update.
		owner.listener.onReceivedConferenceNotification(updateNotification);
	}
}
