/*
 * Delivers a room-booking list result as a Runnable, passing an error built from the code and the
 * list JSON.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class UICallBackHandler$54 implements Runnable {
    final UICallBackHandler this$0;
    final ECConferenceManager.OnGetConferenceRoomBookListListener val$callback;
    final int val$code;
    final String val$jsonString;

    UICallBackHandler$54(UICallBackHandler this$0, ECConferenceManager.OnGetConferenceRoomBookListListener onGetConferenceRoomBookListListener, int i, String str) {
        this.this$0 = this$0;
        this.val$callback = onGetConferenceRoomBookListListener;
        this.val$code = i;
        this.val$jsonString = str;
    }

    public void run() {
        // The list stays a raw JSON string, unlike the abstract-list task that parses its result,
        // so the listener must decode it; buildError runs at execution time.
        this.val$callback.onGetConferenceRoomBookList(ECSDKUtils.buildError(this.val$code), this.val$jsonString);
    }
}
