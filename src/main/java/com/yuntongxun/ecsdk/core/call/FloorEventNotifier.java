/*
 * Forwards a floor event, made of a call id, a call type and an event type, to the controller's
 * call listener when run. The three values are passed through unchanged.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

class FloorEventNotifier implements Runnable {

    final CallController controller;
    
    final String callId;
    
    final int callType;
    
    final int eventType;

    FloorEventNotifier(CallController callController, String callId, int callType, int eventType) {
        controller = callController;
        this.callId = callId;
        this.callType = callType;
        this.eventType = eventType;
    }

    public void run() {
        // onFloorEventNotify is reached only through DefaultOnVoipListener. The registered
        // listener must be of that class, or the cast throws ClassCastException inside run().
        if (!controller.isCallbackNil(controller.mCallListener)) {
            ((ECVoIPCallManager.DefaultOnVoipListener)controller.mCallListener).onFloorEventNotify(callId, callType, eventType);
            ECLogger.d(CallController.TAG, "notify ui success  onFloorEventNotify");
        }
    }

}
