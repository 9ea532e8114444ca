/*
 * Tells the controller's call listener that a switch of media type was requested for a call. The
 * type arrives as a string and is turned into a CallType constant only when run() executes, with
 * the listener read at that same moment.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

class SwitchMediaTypeRequestNotifier implements Runnable {

    final CallController controller;
    
    final String callId;
    
    /**
     * Must be null or the exact name of a CallType constant.
     */
    final String callType;

    SwitchMediaTypeRequestNotifier(CallController callController, String callId, String callType) {
        controller = callController;
        this.callId = callId;
        this.callType = callType;
    }

    public void run() {
        if (!controller.isCallbackNil(controller.mCallListener)) {
            ECVoIPCallManager.OnVoIPListener listener = controller.mCallListener;
            String s = callId;
            ECVoIPCallManager.CallType calltype;
            // valueOf throws IllegalArgumentException for any string that is not a constant name.
            // Null is passed on as a null type instead of reaching valueOf, which would throw
            // NullPointerException.
            if (callType != null)
                calltype = ECVoIPCallManager.CallType.valueOf(callType);
            else
                calltype = null;
            listener.onSwitchCallMediaTypeRequest(s, calltype);
            ECLogger.d(CallController.TAG, "notify ui success");
        }
    }

}
