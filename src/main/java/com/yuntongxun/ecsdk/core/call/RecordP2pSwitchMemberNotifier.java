/*
 * Reports the result of a member switch during peer-to-peer recording to its listener. When run,
 * it converts the integer reason into an error object with ECSDKUtils.buildError and hands over
 * the call id and JSON content unchanged.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class RecordP2pSwitchMemberNotifier implements Runnable {

    final ECVoIPCallManager.OnRecordP2pSwitchMemberListener listener;
    
    final int reason;
    
    final String callId;
    
    final String jsonContent;
    
    /**
     * Only logged, never passed to the listener.
     */
    final int serialNum;

    RecordP2pSwitchMemberNotifier(ECVoIPCallManager.OnRecordP2pSwitchMemberListener listener, int reason, String callId,
            String jsonContent, int serialNum) {
        this.listener = listener;
        this.reason = reason;
        this.callId = callId;
        this.jsonContent = jsonContent;
        this.serialNum = serialNum;
    }

    public void run() {
        // The listener must be non-null, since it is called without a check.
        listener.onResult(ECSDKUtils.buildError(reason), callId, jsonContent);
        ECLogger.d(CallController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }

}
