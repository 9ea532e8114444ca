/*
 * Reports one received DTMF character for a call to the controller's call listener. The listener
 * is looked up when run() executes, not at construction.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

class DtmfNotifier implements Runnable {

    final CallController controller;
    
    final String callId;
    
    final char dtmf;

    DtmfNotifier(CallController callController, String callId, char dtmf) {
        controller = callController;
        this.callId = callId;
        this.dtmf = dtmf;
    }

    public void run() {
        // When no listener is present, the digit is discarded and nothing is logged.
        if (!controller.isCallbackNil(controller.mCallListener)) {
            controller.mCallListener.onDtmfReceived(callId, dtmf);
            ECLogger.d(CallController.TAG, "notify ui success");
        }
    }

}
