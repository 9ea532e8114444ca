package com.yuntongxun.ecsdk.core.video;

/**
 * A capture size and frame rate asked of a VideoCapturer.
 */
public class VideoFormat {

    public final int width;
    public final int height;
    public final int framerate;

    public VideoFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }
}
