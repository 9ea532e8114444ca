package com.yuntongxun.ecsdk.core.media;

import org.webrtc.VideoSink;

/**
 * Where the frames of one conference member's video are rendered.
 */
public interface RenderSink extends VideoSink {
}
