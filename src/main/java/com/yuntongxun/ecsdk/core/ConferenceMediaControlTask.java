package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceMediaControlNotification;

/**
 * 会议媒体控制任务
 */
class ConferenceMediaControlTask implements Runnable {

    private final ECConferenceMediaControlNotification mediaControlNotification;
    private final UICallBackHandler owner;

    /**
     * Instantiates a new Conference media control task.
     *
     * @param owner                   the owner
     * @param mediaControlNotification the media control notification
     */
    ConferenceMediaControlTask(final UICallBackHandler owner,
                               final ECConferenceMediaControlNotification mediaControlNotification) {
        this.owner = owner;
        this.mediaControlNotification = mediaControlNotification;

    }

    @Override
    public void run() {
        // The notification object is passed through unchanged. The listener is resolved from the
        // owner only when run() executes, so it must be non-null then.
        owner.listener.onReceivedConferenceNotification(this.mediaControlNotification);
    }
}
