/*
 * Forwards a conference invite notification to the outer handler's listener when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceInviteNotification;

class UICallBackHandler$56 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceInviteNotification val$inviteNotification;

    UICallBackHandler$56(UICallBackHandler this$0, ECConferenceInviteNotification eCConferenceInviteNotification) {
        this.this$0 = this$0;
        this.val$inviteNotification = eCConferenceInviteNotification;
    }

    public void run() {
        // The listener is read at run time, and the notification object goes through as stored.
        this.this$0.listener.onReceivedConferenceNotification(this.val$inviteNotification);
    }
}
