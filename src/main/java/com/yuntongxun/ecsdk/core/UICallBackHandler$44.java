/*
 * Forwards a JSON string with call and event types to the outer handler's listener when run.
 */
package com.yuntongxun.ecsdk.core;

class UICallBackHandler$44 implements Runnable {
    final UICallBackHandler this$0;
    final int val$callType;
    final int val$eventType;
    final String val$jsonString;

    /**
     * The string comes first, then callType, then eventType.
     */
    UICallBackHandler$44(UICallBackHandler this$0, String str, int i, int i2) {
        this.this$0 = this$0;
        this.val$jsonString = str;
        this.val$callType = i;
        this.val$eventType = i2;
    }

    public void run() {
        // The listener field is read when run executes, so the listener set at that moment is the
        // one called.
        this.this$0.listener.onHandleThreeNotification(this.val$jsonString, this.val$callType, this.val$eventType);
    }
}
