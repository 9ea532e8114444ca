/*
 * Passes the SDK's VideoCapturer.Listener callbacks on to a WebRTC CapturerObserver. Start results
 * go straight through, and each frame is handed over as the WebRTC frame it wraps.
 */
package com.yuntongxun.ecsdk.core.video;

import org.webrtc.CapturerObserver;

public final class VideoCapturerListenerAdapter implements VideoCapturer.Listener {
    private final CapturerObserver webRtcCapturerObserver;


    public VideoCapturerListenerAdapter(CapturerObserver webRtcCapturerObserver) {
        this.webRtcCapturerObserver = webRtcCapturerObserver;
    }

    @Override
    public final void onCapturerStarted(boolean isSuccess) {
        webRtcCapturerObserver.onCapturerStarted(isSuccess);
    }

    @Override
    public final void onFrameCaptured(VideoFrame videoFrame) {
        // A frame with no wrapped WebRTC frame is dropped and triggers no callback.
        if(videoFrame.webRtcVideoFrame != null) {
            webRtcCapturerObserver.onFrameCaptured(videoFrame.webRtcVideoFrame);
        }
    }
}
