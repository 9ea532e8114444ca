/*
 * Runnable that reports a single-conference query. When run, it converts the code with
 * ECSDKUtils.buildError, parses the JSON with ConferenceParser.getConference, and hands both to
 * the listener together.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class GetConferenceTask implements Runnable {

    final int code;
    final String jsonString;
    final ECConferenceManager.OnGetConferenceListener callback;
    final UICallBackHandler owner;

    GetConferenceTask(final UICallBackHandler owner, ECConferenceManager.OnGetConferenceListener callback, int code, String jsonString) {
        this.owner = owner;
        this.callback = callback;
        this.code = code;
        this.jsonString = jsonString;
    }

    @Override
    public void run() {
        // Both the error and the parsed conference are built only when the task runs, on that
        // thread.
        callback.onGetConference(ECSDKUtils.buildError(code), ConferenceParser.getConference(jsonString));
    }
}
