package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceKickOutNotification;

/**
 * 会议踢出任务
 */
class ConferenceKickOutTask implements Runnable {

    private final ECConferenceKickOutNotification kickNotification;
    private final UICallBackHandler owner;

    /**
     * Instantiates a new Conference kick out task.
     *
     * @param owner            the owner
     * @param kickNotification the kick notification
     */
    ConferenceKickOutTask(final UICallBackHandler owner,
                          final ECConferenceKickOutNotification kickNotification) {
        this.owner = owner;
        this.kickNotification = kickNotification;

    }

    @Override
    public void run() {
        // The owner's listener is looked up at run time, not captured in the constructor, so
        // replacing it later changes who gets this notification.
        owner.listener.onReceivedConferenceNotification(this.kickNotification);
    }
}
