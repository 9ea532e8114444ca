/*
 * Runnable that delivers one before-close conference notification, fixed at construction, to the
 * listener of the owning UICallBackHandler when it runs.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceBeforeCloseNotification;

/**
 * 会议即将结束任务
 */
class ConferenceBeforeCloseTask implements Runnable {
    private final UICallBackHandler owner;
    private final ECConferenceBeforeCloseNotification extendTimeNotification;

    ConferenceBeforeCloseTask(final UICallBackHandler owner,
                        final ECConferenceBeforeCloseNotification extendTimeNotification) {
        this.owner = owner;
        this.extendTimeNotification = extendTimeNotification;
    }

    @Override
    public void run() {
        // owner.listener is read when the task runs, not when it is built, so whatever listener is
        // set at that moment receives the notification.
        owner.listener.onReceivedConferenceNotification(this.extendTimeNotification);
    }
}
