/*
 * Defers delivery of one call event to the controller's call listener until the runnable is run.
 * The listener is read from the controller inside run(), not when the object is built, so
 * whichever listener is registered at that moment receives the event.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.setup.CallEvents;

class CallEventNotifier implements Runnable {

    final CallEvents voipCall;
    final CallController controller;

    CallEventNotifier(CallController callController, CallEvents callEvents) {
        controller = callController;
        voipCall = callEvents;
    }

    public void run() {
        // If the controller judges its listener absent, the event is dropped and nothing is
        // logged.
        if (!controller.isCallbackNil(controller.mCallListener)) {
            // the call state is read but no longer acted upon
            if (voipCall != null && voipCall.getCallState() == ECVoIPCallManager.ECCallState.ECCALL_RELEASED)
                ;
            // A null voipCall still reaches the listener, which then receives null instead of the
            // result of event().
            controller.mCallListener.onCallEvents(voipCall != null ? voipCall.event() : null);
            ECLogger.d(CallController.TAG, "notify ui success");
        }
    }

}
