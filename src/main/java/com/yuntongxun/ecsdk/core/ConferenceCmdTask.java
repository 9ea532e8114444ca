package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceCmdNotification;

/**
 * 会议透传任务
 */
class ConferenceCmdTask implements Runnable {

    private final ECConferenceCmdNotification cmdMgs;
    private final UICallBackHandler owner;

    /**
     * Instantiates a new Conference cmd task.
     *
     * @param owner  the owner
     * @param cmdMgs the cmd mgs
     */
    ConferenceCmdTask(final UICallBackHandler owner,
                      final ECConferenceCmdNotification cmdMgs) {
        this.owner = owner;
        this.cmdMgs = cmdMgs;

    }

    @Override
    public void run() {
        // The listener is looked up on the owner only when run() executes, so it must already be
        // set at that point.
        owner.listener.onReceivedConferenceNotification(this.cmdMgs);
    }
}
