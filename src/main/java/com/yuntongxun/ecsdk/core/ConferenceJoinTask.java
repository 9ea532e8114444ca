package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceJoinNotification;

/**
 * 成员加入任务
 */
class ConferenceJoinTask implements Runnable {

    private final ECConferenceJoinNotification joinNotification;
    private final UICallBackHandler owner;

    /**
     * Instantiates a new Conference join task.
     *
     * @param owner            the owner
     * @param joinNotification the join notification
     */
    ConferenceJoinTask(final UICallBackHandler owner,
                       final ECConferenceJoinNotification joinNotification) {
        this.owner = owner;
        this.joinNotification = joinNotification;
    }

    @Override
    public void run() {
        // The listener is fetched from the owner at run time, so it must be set before the task
        // executes or this call fails.
        owner.listener.onReceivedConferenceNotification(this.joinNotification);
    }
}
