/*
 * Delivers a device user-id lookup result as a Runnable, passing an error built from the code and
 * the JSON string.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$50 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.onGetConferenceDeviceUserIdListener val$callback;
    final int val$code;
    final String val$jsonString;

    UICallBackHandler$50(UICallBackHandler this$0, ECConferenceManager.onGetConferenceDeviceUserIdListener ongetconferencedeviceuseridlistener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = ongetconferencedeviceuseridlistener;
        this.val$code = i;
        this.val$jsonString = str;
    }

    public void run() {
        // The JSON is handed over raw, with no ConferenceParser step; only the code becomes an
        // error object, and that happens here at run time.
        this.val$callback.onGetConferenceDeviceUserId(ECSDKUtils.buildError(this.val$code), this.val$jsonString);
    }
}
