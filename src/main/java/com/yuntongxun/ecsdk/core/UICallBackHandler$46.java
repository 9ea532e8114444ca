/*
 * Delivers a conference-record result as a Runnable, turning the reason code into an error and the
 * JSON string into parsed files when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$46 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnGetConferenceRecordListener val$callback;
    final String val$jsonString;
    final int val$reason;

    UICallBackHandler$46(UICallBackHandler this$0, ECConferenceManager.OnGetConferenceRecordListener onGetConferenceRecordListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onGetConferenceRecordListener;
        this.val$reason = i;
        this.val$jsonString = str;
    }

    public void run() {
        // ConferenceParser.getFiles runs here, so parsing happens on whatever thread executes this
        // task, and a parse failure surfaces there rather than at construction.
        this.val$callback.onOnGetConferenceRecord(ECSDKUtils.buildError(this.val$reason), ConferenceParser.getFiles(this.val$jsonString));
    }
}
