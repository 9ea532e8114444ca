/*
 * Delivers a conference abstract-list result as a Runnable, so whoever schedules it decides which
 * thread the listener runs on.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$36 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnGetConferenceAbstractListListener val$callback;
    final int val$code;
    final String val$jsonString;

    UICallBackHandler$36(UICallBackHandler this$0, ECConferenceManager.OnGetConferenceAbstractListListener onGetConferenceAbstractListListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onGetConferenceAbstractListListener;
        this.val$code = i;
        this.val$jsonString = str;
    }

    public void run() {
        // Both the error object and the parsed list are built inside run, so parsing cost and any
        // parse failure fall on the thread that runs this task, not the thread that created it.
        this.val$callback.onGetConferenceAbstractList(ECSDKUtils.buildError(this.val$code), ConferenceParser.getConfAbstractsList(this.val$jsonString));
    }
}
