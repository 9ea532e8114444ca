/*
 * Contract for a video source: list formats, start with one format and a listener for the start
 * result and each frame, then stop.
 */
package com.yuntongxun.ecsdk.core.video;

import java.util.List;

/**
 * Video视频采集器
 */
public abstract interface VideoCapturer {
  abstract interface Listener{
      void  onCapturerStarted(boolean success);
      void  onFrameCaptured(VideoFrame frame);
  }
  List<VideoFormat> getSupportedFormats();
  boolean isScreencast();
  void startCapture(VideoFormat format, VideoCapturer.Listener listener);
  void stopCapture();
}
