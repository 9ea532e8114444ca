/*
 * Forwards a conference remind-before notification to the outer handler's listener when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.conference.ECConferenceRemindBeforeNotification;

class UICallBackHandler$58 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceRemindBeforeNotification val$info;

    UICallBackHandler$58(UICallBackHandler this$0, ECConferenceRemindBeforeNotification eCConferenceRemindBeforeNotification) {
        this.this$0 = this$0;
        this.val$info = eCConferenceRemindBeforeNotification;
    }

    public void run() {
        // The shared listener method receives every conference notification type, including this
        // one, and the listener is looked up only when run executes.
        this.this$0.listener.onReceivedConferenceNotification(this.val$info);
    }
}
