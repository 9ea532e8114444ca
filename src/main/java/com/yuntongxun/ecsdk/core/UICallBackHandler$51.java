/*
 * Delivers a device screen-code update result as a Runnable, giving the listener an error from the
 * code and the JSON string.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$51 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.onUpdateConferenceDeviceScreenCodeListener val$callback;
    final int val$code;
    final String val$jsonString;

    UICallBackHandler$51(UICallBackHandler this$0, ECConferenceManager.onUpdateConferenceDeviceScreenCodeListener onupdateconferencedevicescreencodelistener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onupdateconferencedevicescreencodelistener;
        this.val$code = i;
        this.val$jsonString = str;
    }

    public void run() {
        // The string is forwarded unparsed, leaving its interpretation to the listener; buildError
        // runs here, so the error object is created when the task executes.
        this.val$callback.onUpdateConferenceDeviceScreenCode(ECSDKUtils.buildError(this.val$code), this.val$jsonString);
    }
}
