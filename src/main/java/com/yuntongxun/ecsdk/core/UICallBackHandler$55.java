/*
 * Delivers a room-booking settings result as a Runnable, giving the listener an error built from
 * the code and the settings JSON.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$55 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnGetConferenceRoomBookSettingListener val$callback;
    final int val$code;
    final String val$jsonString;

    UICallBackHandler$55(UICallBackHandler this$0, ECConferenceManager.OnGetConferenceRoomBookSettingListener onGetConferenceRoomBookSettingListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onGetConferenceRoomBookSettingListener;
        this.val$code = i;
        this.val$jsonString = str;
    }

    public void run() {
        // The settings are forwarded as raw JSON, unlike the app-setting task that parses its
        // result, leaving decoding to the listener; the error is built at run time.
        this.val$callback.onGetConferenceRoomBookSetting(ECSDKUtils.buildError(this.val$code), this.val$jsonString);
    }
}
