/*
 * Delivers a share-phone result as a Runnable, giving the listener an error built from the code
 * and the JSON string.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$53 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.onConferenceSharePhoneListener val$callback;
    final int val$code;
    final String val$jsonString;

    UICallBackHandler$53(UICallBackHandler this$0, ECConferenceManager.onConferenceSharePhoneListener onconferencesharephonelistener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onconferencesharephonelistener;
        this.val$code = i;
        this.val$jsonString = str;
    }

    public void run() {
        // No ConferenceParser step here: the string reaches the listener as stored, and only the
        // code is converted into an error at run time.
        this.val$callback.onConferenceSharePhone(ECSDKUtils.buildError(this.val$code), this.val$jsonString);
    }
}
