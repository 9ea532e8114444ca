/*
 * Delivers a conference-update result as a Runnable, pairing the numeric code with a status
 * message so the listener sees both.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$4 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnUpdateConferenceListener val$callback;
    final int val$code;
    final String val$finalStatusMsg;

    UICallBackHandler$4(UICallBackHandler this$0, ECConferenceManager.OnUpdateConferenceListener onUpdateConferenceListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onUpdateConferenceListener;
        this.val$code = i;
        this.val$finalStatusMsg = str;
    }

    public void run() {
        // Unlike the code-only tasks, this uses the two-argument buildError, so the stored status
        // message travels inside the error object instead of as a separate argument.
        this.val$callback.onUpdateConference(ECSDKUtils.buildError(this.val$code, this.val$finalStatusMsg));
    }
}
