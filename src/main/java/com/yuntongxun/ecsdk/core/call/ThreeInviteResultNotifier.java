/*
 * Delivers the result of a three-party invite to its listener. When run, it turns the integer
 * state into an error object with ECSDKUtils.buildError and passes only that object.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class ThreeInviteResultNotifier implements Runnable {

    ThreeInviteResultNotifier(ECVoIPCallManager.OnThreeInviteListener listener, int state, int serialNum) {
        this.listener = listener;
        this.state = state;
        this.serialNum = serialNum;
    }

    public void run() {
        // The listener is not checked for null before this call.
        listener.onResult(ECSDKUtils.buildError(state));
        ECLogger.d(CallController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

    final ECVoIPCallManager.OnThreeInviteListener listener;
    
    final int state;
    /**
     * Appears only in the log line.
     */
    final int serialNum;
}
