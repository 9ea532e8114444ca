/*
 * Forwards a recommended-contact conference notification to the outer handler's listener when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceRecomContactNotification;

class UICallBackHandler$60 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceRecomContactNotification val$notification;

    UICallBackHandler$60(UICallBackHandler this$0, ECConferenceRecomContactNotification eCConferenceRecomContactNotification) {
        this.this$0 = this$0;
        this.val$notification = eCConferenceRecomContactNotification;
    }

    public void run() {
        // The listener field is read at execution time, so whichever listener is set then receives
        // the notification object as stored.
        this.this$0.listener.onReceivedConferenceNotification(this.val$notification);
    }
}
