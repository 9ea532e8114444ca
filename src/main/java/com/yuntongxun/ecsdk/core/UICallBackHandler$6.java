package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

/**
 * Delivers a lock-conference result as a Runnable, holding only the numeric code and converting it
 * to an error when run.
 */
class UICallBackHandler$6 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnLockConferenceListener val$callback;
    final int val$code;

    UICallBackHandler$6(UICallBackHandler this$0, ECConferenceManager.OnLockConferenceListener onLockConferenceListener, int i) {
        this.this$0 = this$0;
        this.val$callback = onLockConferenceListener;
        this.val$code = i;
    }

    public void run() {
        // The listener receives only the error object; no lock state or payload is stored or
        // passed.
        this.val$callback.onLockConference(ECSDKUtils.buildError(this.val$code));
    }
}
