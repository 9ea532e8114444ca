/*
 * Delivers a general conference result as a Runnable, giving the listener an error built from the
 * reason code plus the JSON string.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$49 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnConferenceCommonListener val$callback;
    final String val$jsonString;
    final int val$reason;

    UICallBackHandler$49(UICallBackHandler this$0, ECConferenceManager.OnConferenceCommonListener onConferenceCommonListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onConferenceCommonListener;
        this.val$reason = i;
        this.val$jsonString = str;
    }

    public void run() {
        // The JSON is forwarded unparsed, so interpreting it is left entirely to the listener;
        // only the reason code is converted here.
        this.val$callback.onConferenceCommon(ECSDKUtils.buildError(this.val$reason), this.val$jsonString);
    }
}
