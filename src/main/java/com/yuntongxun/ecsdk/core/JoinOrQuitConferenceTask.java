/*
 * Runnable that reports the result of joining or quitting a conference. When run, it builds the
 * error from the code with ECSDKUtils.buildError, parses join info from the JSON with
 * ConferenceParser.getJoinInfo, and passes both to the listener in one call.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class JoinOrQuitConferenceTask implements Runnable {

    final int code;
    final String jsonString;
    final ECConferenceManager.OnJoinOrQuitConferenceListener callback;
    final UICallBackHandler owner;

    JoinOrQuitConferenceTask(final UICallBackHandler owner, ECConferenceManager.OnJoinOrQuitConferenceListener callback, int code, String jsonString) {
        this.owner = owner;
        this.callback = callback;
        this.code = code;
        this.jsonString = jsonString;
    }

    @Override
    public void run() {
        // The same getJoinInfo parse serves both join and quit results, and it runs when the task
        // executes.
        callback.onJoinOrQuitConference(ECSDKUtils.buildError(code), ConferenceParser.getJoinInfo(jsonString));
    }
}
