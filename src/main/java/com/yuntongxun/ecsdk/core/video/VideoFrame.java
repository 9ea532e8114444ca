package com.yuntongxun.ecsdk.core.video;

/**
 * A captured frame as the SDK's capturers hand it on, carrying the WebRTC frame it wraps.
 */
public class VideoFrame {

    public final org.webrtc.VideoFrame webRtcVideoFrame;

    public VideoFrame(org.webrtc.VideoFrame webRtcVideoFrame) {
        this.webRtcVideoFrame = webRtcVideoFrame;
    }
}
