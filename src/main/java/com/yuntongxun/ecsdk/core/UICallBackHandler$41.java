/*
 * Delivers a stop-live result as a Runnable, giving the listener an error built from the reason
 * code and the stored conf string.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$41 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnConferenceStopLiveListener val$callback;
    final String val$conf;
    final int val$reason;

    /**
     * The int goes to reason and the string to conf; swapping caller arguments of matching types
     * would not be caught.
     */
    UICallBackHandler$41(UICallBackHandler this$0, ECConferenceManager.OnConferenceStopLiveListener onConferenceStopLiveListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onConferenceStopLiveListener;
        this.val$reason = i;
        this.val$conf = str;
    }

    public void run() {
        this.val$callback.onResult(ECSDKUtils.buildError(this.val$reason), this.val$conf);
    }
}
