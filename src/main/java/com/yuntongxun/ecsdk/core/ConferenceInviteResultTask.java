package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceInviteResultNotification;

/**
 * 会议邀请结果任务
 */
class ConferenceInviteResultTask implements Runnable {

    private final ECConferenceInviteResultNotification inviteResultNotification;
    private final UICallBackHandler owner;

    /**
     * Instantiates a new Conference invite result task.
     *
     * @param owner                   the owner
     * @param inviteResultNotification the invite result notification
     */
    ConferenceInviteResultTask(final UICallBackHandler owner,
                               final ECConferenceInviteResultNotification inviteResultNotification) {
        this.owner = owner;
        this.inviteResultNotification = inviteResultNotification;
    }

    @Override
    public void run() {
        // The owner's listener is resolved at execution time, not at construction. It must be
        // non-null when the task runs, or a NullPointerException is thrown.
        owner.listener.onReceivedConferenceNotification(this.inviteResultNotification);
    }
}
