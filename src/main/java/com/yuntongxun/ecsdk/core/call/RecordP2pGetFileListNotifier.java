/*
 * Reports the result of a peer-to-peer recording file-list query to its listener. When run, it
 * builds an error object from the integer reason through ECSDKUtils.buildError and forwards the
 * call id and JSON content as given.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class RecordP2pGetFileListNotifier implements Runnable {

    final ECVoIPCallManager.OnRecordP2pGetFileListListener listener;
    
    final int reason;
    
    final String callId;
    
    final String jsonContent;
    
    /**
     * Appears only in the log message after the callback returns.
     */
    final int serialNum;

    RecordP2pGetFileListNotifier(ECVoIPCallManager.OnRecordP2pGetFileListListener listener, int reason, String callId,
            String jsonContent, int serialNum) {
        this.listener = listener;
        this.reason = reason;
        this.callId = callId;
        this.jsonContent = jsonContent;
        this.serialNum = serialNum;
    }

    public void run() {
        // There is no null check on the listener, so a null one throws NullPointerException here.
        listener.onResult(ECSDKUtils.buildError(reason), callId, jsonContent);
        ECLogger.d(CallController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

}
