package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceRoomNotification;

/**
 * 会议室通知任务
 */
class ConferenceRoomTask implements Runnable {

    private final ECConferenceRoomNotification conferenceRoomNotification;
    private final UICallBackHandler owner;

    /**
     * Instantiates a new Conference room task.
     *
     * @param owner            the owner
     * @param conferenceRoomNotification the conference room notification
     */
    ConferenceRoomTask(final UICallBackHandler owner,
                          final ECConferenceRoomNotification conferenceRoomNotification) {
        this.owner = owner;
        this.conferenceRoomNotification = conferenceRoomNotification;

    }

    @Override
    public void run() {
        // The notification is forwarded as-is. The owner's listener is read only when run()
        // executes and must be non-null by then.
        owner.listener.onReceivedConferenceNotification(this.conferenceRoomNotification);
    }
}
