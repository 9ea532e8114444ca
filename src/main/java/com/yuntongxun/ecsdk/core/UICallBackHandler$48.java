/*
 * Forwards a share-position message string to the outer handler's listener when run.
 */
package com.yuntongxun.ecsdk.core;

class UICallBackHandler$48 implements Runnable {
    final UICallBackHandler this$0;
    final String val$msg;

    UICallBackHandler$48(UICallBackHandler this$0, String str) {
        this.this$0 = this$0;
        this.val$msg = str;
    }

    public void run() {
        // The listener is looked up at run time, not when the task is built.
        this.this$0.listener.onReceiveSharePosition(this.val$msg);
    }
}
