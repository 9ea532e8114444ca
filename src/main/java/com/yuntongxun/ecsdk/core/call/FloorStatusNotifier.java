/*
 * Forwards a floor status change, made of a call id and an integer reason, to the controller's
 * call listener when run.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

class FloorStatusNotifier implements Runnable {

    final CallController controller;
    
    final String callId;
    
    final int reason;

    FloorStatusNotifier(CallController callController, String callId, int reason) {
        controller = callController;
        this.callId = callId;
        this.reason = reason;
    }

    public void run() {
        // The listener is cast to DefaultOnVoipListener, so any other listener class throws
        // ClassCastException here. When no listener is present, nothing is sent or logged.
        if (!controller.isCallbackNil(controller.mCallListener)) {
            ((ECVoIPCallManager.DefaultOnVoipListener)controller.mCallListener).onFloorStatusNotify(callId, reason);
            ECLogger.d(CallController.TAG, "notify ui success  onFloorStatusNotify");

        }
    }
}
