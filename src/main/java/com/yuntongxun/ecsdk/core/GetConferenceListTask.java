/*
 * Runnable that reports a conditional conference-list query. When run, it turns the numeric code
 * into an error object with ECSDKUtils.buildError, parses the JSON with
 * ConferenceParser.getConferList, and passes both to the callback in a single call.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GetConferenceListTask implements Runnable {

    final int code;
    final String jsonString;
    final ECConferenceManager.OnGetConferenceListWithCondition callback;
    final UICallBackHandler owner;

    GetConferenceListTask(final UICallBackHandler owner, ECConferenceManager.OnGetConferenceListWithCondition callback, int code, String jsonString) {
        this.owner = owner;
        this.callback = callback;
        this.code = code;
        this.jsonString = jsonString;
    }

    @Override
    public void run() {
        // The JSON parsing happens on the thread that runs the task, not on the thread that
        // created it.
        callback.OnGetConferenceListWithCondition(ECSDKUtils.buildError(code), ConferenceParser.getConferList(jsonString));
    }
}
