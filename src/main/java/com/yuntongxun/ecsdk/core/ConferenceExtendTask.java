/*
 * Runnable that delivers one extend-time conference notification, fixed at construction, to the
 * listener of the owning UICallBackHandler when it runs.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceExtendNotification;

/**
 * 会议延长时间任务
 */
class ConferenceExtendTask implements Runnable {
    private final UICallBackHandler owner;
    private final ECConferenceExtendNotification extendTimeNotification;

    ConferenceExtendTask(final UICallBackHandler owner,
                   final ECConferenceExtendNotification extendTimeNotification) {
        this.owner = owner;
        this.extendTimeNotification = extendTimeNotification;
    }

    @Override
    public void run() {
        // The listener is looked up through owner at run time, so it reflects the owner's listener
        // at that moment.
        owner.listener.onReceivedConferenceNotification(this.extendTimeNotification);
    }
}
