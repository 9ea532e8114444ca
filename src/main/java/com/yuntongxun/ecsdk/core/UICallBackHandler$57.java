/*
 * Forwards a conference subscribe notification to the outer handler's listener when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceSubscribeNotification;

class UICallBackHandler$57 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceSubscribeNotification val$inviteNotification;

    UICallBackHandler$57(UICallBackHandler this$0, ECConferenceSubscribeNotification eCConferenceSubscribeNotification) {
        this.this$0 = this$0;
        this.val$inviteNotification = eCConferenceSubscribeNotification;
    }

    public void run() {
        // The field is named inviteNotification but holds a subscribe notification; it goes to the
        // same listener method as the other notification types.
        this.this$0.listener.onReceivedConferenceNotification(this.val$inviteNotification);
    }
}
