/*
 * Reports the result of deleting a peer-to-peer recording to its listener. When run, it turns the
 * integer reason into an error object with ECSDKUtils.buildError and passes the call id and JSON
 * text along unchanged.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class RecordP2pDeleteNotifier implements Runnable {

    final ECVoIPCallManager.OnRecordP2pDeleteListener listener;
    
    final int reason;
    
    final String callId;
    
    final String jsonContent;
    
    /**
     * Used only to label the log line written after delivery.
     */
    final int serialNum;

    RecordP2pDeleteNotifier(ECVoIPCallManager.OnRecordP2pDeleteListener listener, int reason, String callId, String jsonContent,
            int serialNum) {
        this.listener = listener;
        this.reason = reason;
        this.callId = callId;
        this.jsonContent = jsonContent;
        this.serialNum = serialNum;
    }

    public void run() {
        // The listener is not checked for null, so the caller must supply one.
        listener.onResult(ECSDKUtils.buildError(reason), callId, jsonContent);
        ECLogger.d(CallController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

}
