/*
 * Passes one VoipMediaChangedInfo to the controller's call listener when run, reading the listener
 * at that moment.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

class MediaChangedNotifier implements Runnable {

    final CallController controller;
    
    final VoipMediaChangedInfo info;

    MediaChangedNotifier(CallController callController, VoipMediaChangedInfo info) {
        controller = callController;
        this.info = info;
    }

    public void run() {
        // A missing listener means the info is dropped without a log line.
        if (!controller.isCallbackNil(controller.mCallListener)) {
            controller.mCallListener.onMediaDestinationChanged(info);
            ECLogger.d(CallController.TAG, "notify ui success");
        }
    }

}
