package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/** Pushing and playing live streams. */
public interface ECLiveStreamManager {

    /** The rotation of the pushed frames. */
    enum ECLiveStreamDegree {
        ECLiveFrameDegree_0, ECLiveFrameDegree_90, ECLiveFrameDegree_180, ECLiveFrameDegree_270
    }

    /** The network state of a stream; the service reports it as 0..8 in this order. */
    enum ECLiveStreamStatusCode {
        Connecting, ConnectSuccess, ConnectFailed, TimeOut, PushSuccess, PushFailed, PlaySuccess, PlayFailed,
        Disconnected
    }

    long createLiveStream();

    int pushLiveStream(long liveStreamID, String url);

    int playLiveStream(long liveStreamID, String playUrl);

    int stopLiveStream(long liveStreamID);

    int releaseLiveStream(long liveStreamID);

    int setLiveStream(long liveStreamID, ECOpenGlView view);

    int setLiveStreamConfig(long liveStreamID, int cameraIndex, int fps, boolean autoBitrate, int resolution);

    int setLiveStreamConfig(long liveStreamID, int cameraIndex, int fps, boolean filletMode, int maxBitrate, ECLiveStreamDegree frameDegree);

    int setLiveVideoFrameDegree(long liveStreamID, ECLiveStreamDegree frameDegree);

    int switchLiveStreamCamera(long liveStreamID, int cameraIndex);

    void setOnLiveStreamListener(OnLiveStreamListener listener);
}
