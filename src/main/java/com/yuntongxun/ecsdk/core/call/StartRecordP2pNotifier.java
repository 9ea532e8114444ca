/*
 * Reports the result of starting a peer-to-peer recording to its listener. When run, it converts
 * the integer reason into an error object with ECSDKUtils.buildError and forwards the call id and
 * JSON content as received.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class StartRecordP2pNotifier implements Runnable {

    final ECVoIPCallManager.OnStartRecordP2PListener listener;
    
    final int reason;
    
    final String callId;
    
    final String jsonContent;
    
    /**
     * Used only in the log line after delivery.
     */
    final int serialNum;

    StartRecordP2pNotifier(ECVoIPCallManager.OnStartRecordP2PListener listener, int reason, String callId, String jsonContent,
            int serialNum) {
        this.listener = listener;
        this.reason = reason;
        this.callId = callId;
        this.jsonContent = jsonContent;
        this.serialNum = serialNum;
    }

    public void run() {
        // The listener is called without a null check, so it must be supplied.
        listener.onResult(ECSDKUtils.buildError(reason), callId, jsonContent);
        ECLogger.d(CallController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }
}
