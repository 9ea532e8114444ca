/*
 * Reports the result of stopping a peer-to-peer recording to its listener. When run, it builds an
 * error object from the integer reason through ECSDKUtils.buildError and passes the call id and
 * JSON content unchanged.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class StopRecordP2pNotifier implements Runnable {

    final ECVoIPCallManager.OnStopRecordP2PListener listener;
    
    final int reason;
    
    final String callId;
    
    final String jsonContent;
    
    /**
     * Only written to the log, never given to the listener.
     */
    final int serialNum;

    StopRecordP2pNotifier(ECVoIPCallManager.OnStopRecordP2PListener listener, int reason, String callId,
            String jsonContent, int serialNum) {
        this.listener = listener;
        this.reason = reason;
        this.callId = callId;
        this.jsonContent = jsonContent;
        this.serialNum = serialNum;
    }

    public void run() {
        // A null listener would throw NullPointerException here, since none is checked.
        listener.onResult(ECSDKUtils.buildError(reason), callId, jsonContent);
        ECLogger.d(CallController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }
}
