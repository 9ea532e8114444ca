/*
 * Delivers a device-from-code lookup result as a Runnable, passing an error built from the code
 * together with the JSON string.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$52 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.onGetConferenceDeviceFromCodeListener val$callback;
    final int val$code;
    final String val$jsonString;

    UICallBackHandler$52(UICallBackHandler this$0, ECConferenceManager.onGetConferenceDeviceFromCodeListener onget_conference_device_from_code_listener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onget_conference_device_from_code_listener;
        this.val$code = i;
        this.val$jsonString = str;
    }

    public void run() {
        // The JSON is forwarded without parsing, so the listener receives it exactly as stored;
        // the error object is created only when this task runs.
        this.val$callback.onGetConferenceDeviceFromCode(ECSDKUtils.buildError(this.val$code), this.val$jsonString);
    }
}
