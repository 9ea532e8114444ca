/*
 * Forwards a person-info-change conference notification to the outer handler's listener when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferencePersonInfoChangeNotification;

class UICallBackHandler$61 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferencePersonInfoChangeNotification val$notification;

    UICallBackHandler$61(UICallBackHandler this$0, ECConferencePersonInfoChangeNotification eCConferencePersonInfoChangeNotification) {
        this.this$0 = this$0;
        this.val$notification = eCConferencePersonInfoChangeNotification;
    }

    public void run() {
        // The notification goes, without conversion, to the shared listener method, which is
        // resolved from the outer handler only when this task executes.
        this.this$0.listener.onReceivedConferenceNotification(this.val$notification);
    }
}
