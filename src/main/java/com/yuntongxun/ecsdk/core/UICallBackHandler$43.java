package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

/**
 * Delivers a member-switch result as a Runnable, holding only the reason code until run turns it
 * into an error object.
 */
class UICallBackHandler$43 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnConferenceSwitchMembersListener val$callback;
    final int val$reason;

    UICallBackHandler$43(UICallBackHandler this$0, ECConferenceManager.OnConferenceSwitchMembersListener onConferenceSwitchMembersListener, int i) {
        this.this$0 = this$0;
        this.val$callback = onConferenceSwitchMembersListener;
        this.val$reason = i;
    }

    public void run() {
        // The error object is the listener's sole argument; no member details are stored or
        // forwarded.
        this.val$callback.onResult(ECSDKUtils.buildError(this.val$reason));
    }
}
