/*
 * Delivers an app-setting result as a Runnable, converting the code to an error and parsing the
 * JSON into a settings object when run.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$5 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnConferenceGetAppSettingListener val$callback;
    final int val$code;
    final String val$jsonString;

    UICallBackHandler$5(UICallBackHandler this$0, ECConferenceManager.OnConferenceGetAppSettingListener onConferenceGetAppSettingListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onConferenceGetAppSettingListener;
        this.val$code = i;
        this.val$jsonString = str;
    }

    public void run() {
        // ConferenceParser.getConfAppSetting is called inside run, so both parse time and any
        // parse failure belong to the thread that executes this task.
        this.val$callback.onConferenceGetAppSetting(ECSDKUtils.buildError(this.val$code), ConferenceParser.getConfAppSetting(this.val$jsonString));
    }
}
