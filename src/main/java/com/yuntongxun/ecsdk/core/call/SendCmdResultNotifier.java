/*
 * Delivers the result of a send-command request to its listener. When run, the integer state
 * becomes an error object through ECSDKUtils.buildError, and that object is the only argument
 * passed.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class SendCmdResultNotifier implements Runnable {

    final ECVoIPCallManager.OnSendCmdListener listener;
    
    final int state;
    
    /**
     * Appears only in the log line.
     */
    final int serialNum;

    SendCmdResultNotifier(ECVoIPCallManager.OnSendCmdListener listener, int state, int serialNum) {
        this.listener = listener;
        this.state = state;
        this.serialNum = serialNum;
    }

    public void run() {
        // The listener is not null-checked before this call.
        listener.onResult(ECSDKUtils.buildError(state));
        ECLogger.d(CallController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }
}
