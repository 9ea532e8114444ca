/*
 * Delivers the outcome of a make-callback request to the listener supplied for it. When run, it
 * converts the integer status code into an error object through ECSDKUtils.buildError and passes
 * the caller and called strings along unchanged.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

class MakeCallbackNotifier implements Runnable {

    final ECVoIPCallManager.OnMakeCallBackListener listener;
    
    final int statusCode;
    
    final String caller;
    
    final String called;
    
    /**
     * Appears only in the log line that follows delivery.
     */
    final int serialNum;

    MakeCallbackNotifier(ECVoIPCallManager.OnMakeCallBackListener listener, int statusCode, String caller, String called, int serialNum) {
        this.listener = listener;
        this.statusCode = statusCode;
        this.caller = caller;
        this.called = called;
        this.serialNum = serialNum;
    }

    public void run() {
        // Unlike the controller-based notifiers, there is no listener check here, so the listener
        // must be non-null or run() throws NullPointerException.
        listener.onMakeCallback(ECSDKUtils.buildError(statusCode), caller, called);
        ECLogger.d(CallController.TAG, "notify UI success serialNum %d", Integer.valueOf(serialNum));
    }
}
