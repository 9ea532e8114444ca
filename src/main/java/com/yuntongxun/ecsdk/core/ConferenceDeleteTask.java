package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceDeleteNotification;

/**
 * 会议删除任务
 */
class ConferenceDeleteTask implements Runnable {
    private final ECConferenceDeleteNotification deleteNotification;
    private final UICallBackHandler owner;

    /**
     * Instantiates a new Conference delete task.
     *
     * @param owner             the owner
     * @param deleteNotification the delete notification
     */
    ConferenceDeleteTask(final UICallBackHandler owner,
                         final ECConferenceDeleteNotification deleteNotification) {
        this.owner = owner;
        this.deleteNotification = deleteNotification;
    }

    @Override
    public void run() {
        // The owner's listener is read when the task runs, not when it is built. If no listener is
        // set by then, this throws NullPointerException.
        owner.listener.onReceivedConferenceNotification(this.deleteNotification);
    }
}
