/*
 * Forwards a conference cancel-invite notification to the outer handler's listener when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceCancelInviteNotification;

class UICallBackHandler$59 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceCancelInviteNotification val$notification;

    UICallBackHandler$59(UICallBackHandler this$0, ECConferenceCancelInviteNotification eCConferenceCancelInviteNotification) {
        this.this$0 = this$0;
        this.val$notification = eCConferenceCancelInviteNotification;
    }

    public void run() {
        // The object is passed through unchanged to the same listener method used for the other
        // notification types, read from the outer handler at run time.
        this.this$0.listener.onReceivedConferenceNotification(this.val$notification);
    }
}
