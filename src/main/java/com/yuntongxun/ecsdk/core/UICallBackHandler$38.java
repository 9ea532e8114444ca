/*
 * Hands a history-update result to its listener as a Runnable, storing only the numeric code and
 * converting it when the task runs.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$38 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnUpdateiHistoryConferenceListener val$callback;
    final int val$code;

    UICallBackHandler$38(UICallBackHandler this$0, ECConferenceManager.OnUpdateiHistoryConferenceListener onUpdateiHistoryConferenceListener, int i) {
        this.this$0 = this$0;
        this.val$callback = onUpdateiHistoryConferenceListener;
        this.val$code = i;
    }

    public void run() {
        // The code becomes an error object through ECSDKUtils.buildError at run time; no payload
        // goes with it for this callback.
        this.val$callback.onUpdateiHistoryConference(ECSDKUtils.buildError(this.val$code));
    }
}
