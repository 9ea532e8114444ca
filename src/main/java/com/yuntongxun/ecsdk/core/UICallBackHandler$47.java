/*
 * Delivers a conference-summary result as a Runnable, building an error from the reason code and a
 * summary parsed from the JSON when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$47 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnGetConferenceSummaryListener val$callback;
    final String val$jsonString;
    final int val$reason;

    UICallBackHandler$47(UICallBackHandler this$0, ECConferenceManager.OnGetConferenceSummaryListener onGetConferenceSummaryListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onGetConferenceSummaryListener;
        this.val$reason = i;
        this.val$jsonString = str;
    }

    public void run() {
        // Parsing is deferred to run via ConferenceParser.getSummary, so the constructor only
        // stores the raw string and never touches its contents.
        this.val$callback.onGetConferenceSummary(ECSDKUtils.buildError(this.val$reason), ConferenceParser.getSummary(this.val$jsonString));
    }
}
