/*
 * Delivers a start-live result as a Runnable, passing the listener an error built from the reason
 * code plus two strings unchanged.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$40 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnConferebceStartLiveListener val$callback;
    final String val$conf;
    final String val$data;
    final int val$reason;

    /**
     * Arguments arrive as reason, then conf, then data, which is not the order the fields are
     * declared in; callers must pass them in this parameter order.
     */
    UICallBackHandler$40(UICallBackHandler this$0, ECConferenceManager.OnConferebceStartLiveListener onConferebceStartLiveListener, int i, String str, String str2) {
        this.this$0 = this$0;
        this.val$callback = onConferebceStartLiveListener;
        this.val$reason = i;
        this.val$conf = str;
        this.val$data = str2;
    }

    public void run() {
        // The conf and data strings reach the listener exactly as stored, without parsing.
        this.val$callback.onResult(ECSDKUtils.buildError(this.val$reason), this.val$conf, this.val$data);
    }
}
