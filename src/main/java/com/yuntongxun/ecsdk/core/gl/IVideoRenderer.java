package com.yuntongxun.ecsdk.core.gl;

import org.webrtc.VideoSink;

/**
 * A view that draws the frames of one video stream itself; its Listener hears of the first frame
 * drawn and of size or rotation changes.
 */
public interface IVideoRenderer extends VideoSink {

    interface Listener {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
