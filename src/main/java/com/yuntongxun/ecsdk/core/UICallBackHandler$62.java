/*
 * Forwards a conference-create notification to the outer handler's listener when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceCreateNotification;

class UICallBackHandler$62 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceCreateNotification val$conferenceCreateNotification;

    UICallBackHandler$62(UICallBackHandler this$0, ECConferenceCreateNotification eCConferenceCreateNotification) {
        this.this$0 = this$0;
        this.val$conferenceCreateNotification = eCConferenceCreateNotification;
    }

    public void run() {
        // The stored notification is passed unchanged to the shared notification method, and the
        // listener is looked up on the outer handler at run time rather than at construction.
        this.this$0.listener.onReceivedConferenceNotification(this.val$conferenceCreateNotification);
    }
}
