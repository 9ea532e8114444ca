/*
 * Wraps org.webrtc.Camera1Capturer behind VideoCapturer and chooses the device by its facing. The
 * constructor scans Camera1Enumerator's device names for the first one whose facing matches the
 * requested source, and throws IllegalArgumentException when none does. switchCamera looks up the
 * opposite facing the same way and does nothing if no such camera exists. The nested
 * ListenerObserver is also used by Camera2Capturer and ScreenCapturer to adapt WebRTC capture
 * callbacks to the SDK listener.
 */
package com.yuntongxun.ecsdk.core.video;

import android.content.Context;
import android.view.TextureView;

import org.webrtc.Camera1Capturer;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures from a front or back camera through the camera1 API (org.webrtc.Camera1Capturer).
 */
public class CameraCapturer implements VideoCapturer {

    public enum CameraSource {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    private static TextureView sTextureView;

    private final Context mContext;
    /**
     * The true argument asks the enumerator for capture to texture; findCamera reads the device
     * names from it on every call.
     */
    private final Camera1Enumerator mEnumerator = new Camera1Enumerator(true);
    private CameraSource mCameraSource;
    private final Camera1Capturer mCapturer;
    private SurfaceTextureHelper mHelper;

    public CameraCapturer(Context context, CameraSource cameraSource) {
        mContext = context;
        mCameraSource = cameraSource;
        String name = findCamera(cameraSource);
        if (name == null) {
            throw new IllegalArgumentException("no camera for " + cameraSource);
        }
        // The name comes from findCamera, so it is never null here; the last argument asks for
        // capture to texture.
        mCapturer = new Camera1Capturer(name, null, true);
    }

    /** The view the camera preview is shown in, shared by the camera capturers. */
    public static void setTextureView(TextureView textureView) {
        sTextureView = textureView;
    }

    private String findCamera(CameraSource source) {
        for (String name : mEnumerator.getDeviceNames()) {
            boolean front = mEnumerator.isFrontFacing(name);
            // A device matches when its facing equals the one wanted: a front device matches
            // FRONT_CAMERA, a back device matches BACK_CAMERA. The first match in enumerator order
            // wins.
            if (front == (source == CameraSource.FRONT_CAMERA)) {
                return name;
            }
        }
        return null;
    }

    public CameraSource getCameraSource() {
        return mCameraSource;
    }

    /**
     * Toggles between the two sources: FRONT_CAMERA goes to BACK_CAMERA and back. mCameraSource
     * changes only in the success callback, set from the facing that WebRTC reports; a missing
     * camera or a failed switch leaves it unchanged.
     */
    public void switchCamera() {
        final CameraSource next = mCameraSource == CameraSource.FRONT_CAMERA ? CameraSource.BACK_CAMERA
                : CameraSource.FRONT_CAMERA;
        String name = findCamera(next);
        if (name == null) {
            return;
        }
        mCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
                mCameraSource = isFrontCamera ? CameraSource.FRONT_CAMERA : CameraSource.BACK_CAMERA;
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {
            }
        }, name);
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
        return false;
    }

    @Override
    public void startCapture(VideoFormat format, VideoCapturer.Listener listener) {
        mCapturer.initialize(mHelper, mContext, new ListenerObserver(listener));
        mCapturer.startCapture(format.width, format.height, format.framerate);
    }

    @Override
    public void stopCapture() {
        mCapturer.stopCapture();
    }

    /** Hands org.webrtc capture events on to a VideoCapturer.Listener. */
    static final class ListenerObserver implements CapturerObserver {
        private final VideoCapturer.Listener mListener;

        ListenerObserver(VideoCapturer.Listener listener) {
            mListener = listener;
        }

        @Override
        public void onCapturerStarted(boolean success) {
            mListener.onCapturerStarted(success);
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(org.webrtc.VideoFrame frame) {
            // Each WebRTC frame is wrapped in a new SDK VideoFrame object that holds the same
            // underlying frame.
            mListener.onFrameCaptured(new VideoFrame(frame));
        }
    }
}
