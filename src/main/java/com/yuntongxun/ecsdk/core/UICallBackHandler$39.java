/*
 * Delivers the result of a conference command send as a Runnable, holding only the code until it
 * runs.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$39 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnConferenceSendCmdListener val$callback;
    final int val$code;

    UICallBackHandler$39(UICallBackHandler this$0, ECConferenceManager.OnConferenceSendCmdListener onConferenceSendCmdListener, int i) {
        this.this$0 = this$0;
        this.val$callback = onConferenceSendCmdListener;
        this.val$code = i;
    }

    public void run() {
        // The error object is created here at run time rather than in the constructor, and it is
        // the listener's only argument.
        this.val$callback.onConferenceSendCmd(ECSDKUtils.buildError(this.val$code));
    }
}
