/*
 * Delivers a member-role result as a Runnable, passing the listener an error built from the code
 * and the JSON string.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$45 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnSetMemberRoleListener val$callback;
    final int val$code;
    final String val$jsonString;

    UICallBackHandler$45(UICallBackHandler this$0, ECConferenceManager.OnSetMemberRoleListener onSetMemberRoleListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onSetMemberRoleListener;
        this.val$code = i;
        this.val$jsonString = str;
    }

    /**
     * The JSON is handed over raw, with no ConferenceParser step, so the listener must interpret
     * it; only the code is converted, via buildError at run time.
     */
    public void run() {
        this.val$callback.onSetMemberRoleResult(ECSDKUtils.buildError(this.val$code), this.val$jsonString);
    }
}
