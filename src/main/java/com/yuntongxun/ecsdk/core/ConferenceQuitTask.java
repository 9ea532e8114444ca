package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceQuitNotification;

/**
 * 会议退出任务
 */
class ConferenceQuitTask implements Runnable {

    private final ECConferenceQuitNotification quitNotification;
    private final UICallBackHandler owner;

    /**
     * Instantiates a new Conference quit task.
     *
     * @param owner            the owner
     * @param quitNotification the quit notification
     */
    ConferenceQuitTask(final UICallBackHandler owner,
                       final ECConferenceQuitNotification quitNotification) {
        this.owner = owner;
        this.quitNotification = quitNotification;
    }

    @Override
    public void run() {
        // The owner's listener is read only when run() executes. A null listener at that moment
        // causes a NullPointerException.
        owner.listener.onReceivedConferenceNotification(this.quitNotification);
    }
}
