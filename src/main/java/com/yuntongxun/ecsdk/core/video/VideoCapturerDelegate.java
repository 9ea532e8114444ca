/*
 * Bridges the SDK's VideoCapturer to the initialize, startCapture and stopCapture sequence that
 * WebRTC expects of a capturer. initialize unwraps the SDK SurfaceTextureHelper to its WebRTC
 * helper, hands it to whichever of the three known capturer classes is wrapped, and stores the
 * observer. startCapture then builds a VideoFormat and adapts the stored observer as the capture
 * listener.
 */
package com.yuntongxun.ecsdk.core.video;

import android.content.Context;

import com.yuntongxun.ecsdk.core.gl.SurfaceTextureHelper;

import org.webrtc.CapturerObserver;

/**
 * Drives one of the SDK's capturers (camera or screen) for a WebRTC video source: frames go to the
 * source's CapturerObserver, on the given SurfaceTextureHelper.
 */
public class VideoCapturerDelegate {

    private final VideoCapturer mCapturer;
    private CapturerObserver mObserver;

    public VideoCapturerDelegate(VideoCapturer capturer) {
        mCapturer = capturer;
    }

    public VideoCapturerDelegate(ScreenCapturer capturer) {
        mCapturer = capturer;
    }

    public boolean isScreencast() {
        return mCapturer.isScreencast();
    }

    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        org.webrtc.SurfaceTextureHelper webRtcHelper = helper == null ? null : helper.getWebRtcHelper();
        // Other VideoCapturer implementations receive no helper; for them only the observer is
        // kept.
        if (mCapturer instanceof CameraCapturer) {
            ((CameraCapturer) mCapturer).initialize(webRtcHelper);
        } else if (mCapturer instanceof Camera2Capturer) {
            ((Camera2Capturer) mCapturer).initialize(webRtcHelper);
        } else if (mCapturer instanceof ScreenCapturer) {
            ((ScreenCapturer) mCapturer).initialize(webRtcHelper);
        }
        mObserver = observer;
    }

    public void startCapture(int width, int height, int framerate) {
        // Uses the observer stored by initialize; if called before initialize, it passes null to
        // the adapter.
        mCapturer.startCapture(new VideoFormat(width, height, framerate), new VideoCapturerListenerAdapter(mObserver));
    }

    public void stopCapture() throws InterruptedException {
        mCapturer.stopCapture();
    }
}
