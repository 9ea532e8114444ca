/*
 * Adapts org.webrtc.ScreenCapturerAndroid to VideoCapturer. startCapture wraps the caller's
 * listener in one that first reports a failed start and the first frame to this class's Listener
 * and then passes every event on. It wraps that again in CameraCapturer.ListenerObserver for
 * WebRTC. If the system ends the MediaProjection, the callback reports it as a screen-capture
 * error.
 */
package com.yuntongxun.ecsdk.core.video;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures the screen through a MediaProjection (org.webrtc.ScreenCapturerAndroid), from the
 * result the screen-capture permission activity returned.
 */
public class ScreenCapturer implements VideoCapturer {

    public interface Listener {
        void onFirstFrameAvailable();

        void onScreenCaptureError(String errorDescription);
    }

    private final Context mContext;
    private final Listener mListener;
    private final ScreenCapturerAndroid mCapturer;
    private SurfaceTextureHelper mHelper;
    /**
     * Starts true and is cleared on the first frame, so onFirstFrameAvailable fires once per
     * instance. stopCapture does not reset it, so a restarted capture does not fire it again.
     */
    private boolean mFirstFrame = true;

    public ScreenCapturer(Context context, int screenCaptureIntentResult, Intent screenCaptureIntent, Listener listener) {
        mContext = context;
        mListener = listener;
        mCapturer = new ScreenCapturerAndroid(screenCaptureIntent, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                mListener.onScreenCaptureError("screen capture stopped by the system");
            }
        });
    }

    void initialize(SurfaceTextureHelper helper) {
        mHelper = helper;
    }

    @Override
    public List<VideoFormat> getSupportedFormats() {
        return new ArrayList<VideoFormat>();
    }

    @Override
    public boolean isScreencast() {
        // True marks the stream as screen content, as reported through
        // VideoCapturerDelegate.isScreencast.
        return true;
    }

    @Override
    public void startCapture(VideoFormat format, final VideoCapturer.Listener listener) {
        mCapturer.initialize(mHelper, mContext, new CameraCapturer.ListenerObserver(new VideoCapturer.Listener() {
            @Override
            public void onCapturerStarted(boolean success) {
                if (!success) {
                    // A failed start is reported twice: once as an error to this class's listener
                    // and once, as false, to the capture listener.
                    mListener.onScreenCaptureError("screen capture failed to start");
                }
                listener.onCapturerStarted(success);
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
                if (mFirstFrame) {
                    mFirstFrame = false;
                    mListener.onFirstFrameAvailable();
                }
                listener.onFrameCaptured(frame);
            }
        }));
        mCapturer.startCapture(format.width, format.height, format.framerate);
    }

    @Override
    public void stopCapture() {
        mCapturer.stopCapture();
    }
}
