package com.yuntongxun.ecsdk.pcloud;

/**
 * Supplied by an application that feeds a call's outgoing audio itself: asked for the next
 * buffer of PCM data each time the media layer needs one.
 */
public interface AudioDataProxy {

    byte[] provideAudioData();
}
