/*
 * Hands a delete result to its listener as a Runnable, carrying only the numeric code and
 * converting it to an error object when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$37 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnDeleteConferenceAbstractListener val$callback;
    final int val$code;

    UICallBackHandler$37(UICallBackHandler this$0, ECConferenceManager.OnDeleteConferenceAbstractListener onDeleteConferenceAbstractListener, int i) {
        this.this$0 = this$0;
        this.val$callback = onDeleteConferenceAbstractListener;
        this.val$code = i;
    }

    public void run() {
        // The listener gets just the error built from the code; no payload is stored or passed for
        // this operation.
        this.val$callback.onDeleteConferenceAbstract(ECSDKUtils.buildError(this.val$code));
    }
}
