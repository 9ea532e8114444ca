/*
 * Passes a changed VideoRatio to the controller's call listener when run, reading the listener at
 * that moment rather than at construction.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

class VideoRatioNotifier implements Runnable {

    final CallController controller;
    
    final VideoRatio ratio;

    VideoRatioNotifier(CallController callController, VideoRatio ratio) {
        controller = callController;
        this.ratio = ratio;
    }

    public void run() {
        // When no listener is present, the ratio is dropped and nothing is logged.
        if (!controller.isCallbackNil(controller.mCallListener)) {
            controller.mCallListener.onVideoRatioChanged(ratio);
            ECLogger.d(CallController.TAG, "notify ui success");
        }
    }

}
