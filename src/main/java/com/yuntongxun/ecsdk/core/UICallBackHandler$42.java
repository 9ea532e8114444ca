/*
 * Delivers a play-URL result as a Runnable with an error built from the reason code and two
 * strings passed through as stored.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$42 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnConferenceGetPlayUrlListener val$callback;
    final String val$conf;
    final String val$data;
    final int val$reason;

    /**
     * Parameter order is reason, conf, data, the same as the start-live task; both strings share a
     * type, so a caller that swaps them compiles but mislabels the values.
     */
    UICallBackHandler$42(UICallBackHandler this$0, ECConferenceManager.OnConferenceGetPlayUrlListener onConferenceGetPlayUrlListener, int i, String str, String str2) {
        this.this$0 = this$0;
        this.val$callback = onConferenceGetPlayUrlListener;
        this.val$reason = i;
        this.val$conf = str;
        this.val$data = str2;
    }

    public void run() {
        this.val$callback.onResult(ECSDKUtils.buildError(this.val$reason), this.val$conf, this.val$data);
    }
}
