package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceMemberInfoNotification;

/**
 * 成员信息任务
 */
class ConferenceMemberInfoTask implements Runnable {

    private final ECConferenceMemberInfoNotification memberinfoNotification;
    private final UICallBackHandler owner;

    /**
     * Instantiates a new Conference memberInfo task.
     *
     * @param owner                 the owner
     * @param memberinfoNotification the memberInfo notification
     */
    ConferenceMemberInfoTask(final UICallBackHandler owner,
                             final ECConferenceMemberInfoNotification memberinfoNotification) {
        this.owner = owner;
        this.memberinfoNotification = memberinfoNotification;
    }

    @Override
    public void run() {
        // The owner's listener is read at execution time. If it has been cleared before the task
        // runs, this call throws NullPointerException.
        owner.listener.onReceivedConferenceNotification(this.memberinfoNotification);
    }
}
