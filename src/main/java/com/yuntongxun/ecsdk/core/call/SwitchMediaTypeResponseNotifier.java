/*
 * Tells the controller's call listener the answer to a media-type switch for a call. When run, it
 * converts the type string to a CallType constant and reads the listener at that same moment.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

class SwitchMediaTypeResponseNotifier implements Runnable {

    final CallController controller;
    
    final String callId;
    
    /**
     * Must be null or the exact name of a CallType constant.
     */
    final String callType;

    SwitchMediaTypeResponseNotifier(CallController callController, String callId, String callType) {
        controller = callController;
        this.callId = callId;
        this.callType = callType;
    }

    public void run() {
        if (!controller.isCallbackNil(controller.mCallListener)) {
            ECVoIPCallManager.OnVoIPListener listener = controller.mCallListener;
            String s = callId;
            ECVoIPCallManager.CallType calltype;
            // valueOf throws IllegalArgumentException for a string that matches no constant name.
            // A null string skips valueOf and reaches the listener as a null type.
            if (callType != null)
                calltype = ECVoIPCallManager.CallType.valueOf(callType);
            else
                calltype = null;
            listener.onSwitchCallMediaTypeResponse(s, calltype);
            ECLogger.d(CallController.TAG, "notify ui success");
        }
    }

}
