/*
 * Wraps org.webrtc.Camera2Capturer behind the SDK's VideoCapturer interface. The constructor
 * builds the WebRTC capturer at once, with an events handler that passes camera errors and freezes
 * to the listener as Camera2Capturer.Exception, along with the first-frame event; disconnect,
 * opening and close events are dropped. startCapture hands the helper stored by initialize
 * (VideoCapturerDelegate sets it) to the WebRTC capturer and then starts it. switchCamera changes
 * mCameraId only in the success callback, so getCameraId returns the old id until the switch
 * completes.
 */
package com.yuntongxun.ecsdk.core.video;

import android.content.Context;
import android.view.TextureView;

import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceTextureHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures from a camera by id through the camera2 API (org.webrtc.Camera2Capturer), telling a
 * listener of the first frame, camera switches and errors.
 */
public class Camera2Capturer implements VideoCapturer {

    public interface Listener {
        void onFirstFrameAvailable();

        void onCameraSwitched(String newCameraId);

        void onError(Camera2Capturer.Exception camera2CapturerException);
    }

    public static class Exception extends java.lang.Exception {
        public Exception(String message) {
            super(message);
        }
    }

    private static TextureView sTextureView;

    private final Context mContext;
    private final Listener mListener;
    /**
     * Created once in the constructor; switching cameras reuses this instance instead of building
     * a new one.
     */
    private final org.webrtc.Camera2Capturer mCapturer;
    /**
     * Not final, because a completed switch replaces it.
     */
    private String mCameraId;
    private SurfaceTextureHelper mHelper;

    public Camera2Capturer(Context context, String cameraId, Listener listener) {
        mContext = context;
        mCameraId = cameraId;
        mListener = listener;
        mCapturer = new org.webrtc.Camera2Capturer(context, cameraId, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String errorDescription) {
                mListener.onError(new Exception(errorDescription));
            }

            @Override
            public void onCameraDisconnected() {
            }

            @Override
            public void onCameraFreezed(String errorDescription) {
                mListener.onError(new Exception(errorDescription));
            }

            @Override
            public void onCameraOpening(String cameraName) {
            }

            @Override
            public void onFirstFrameAvailable() {
                mListener.onFirstFrameAvailable();
            }

            @Override
            public void onCameraClosed() {
            }
        });
    }

    /**
     * Answers from Camera2Enumerator without opening any camera, so it can be asked before a
     * capturer is constructed.
     */
    public static boolean isSupported(Context context) {
        return Camera2Enumerator.isSupported(context);
    }

    /** The view the camera preview is shown in, shared by the camera capturers. */
    public static void setTextureView(TextureView textureView) {
        sTextureView = textureView;
    }

    public String getCameraId() {
        return mCameraId;
    }

    /**
     * Asynchronous: the result arrives on the handler. On success the stored id and the listener
     * are both updated. On failure only onError fires, and mCameraId keeps its old value.
     */
    public void switchCamera(final String cameraId) {
        mCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
                mCameraId = cameraId;
                mListener.onCameraSwitched(cameraId);
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {
                mListener.onError(new Exception(errorDescription));
            }
        }, cameraId);
    }

    void initialize(SurfaceTextureHelper helper) {
        mHelper = helper;
    }

    /**
     * Returns a new empty list on each call; no formats are enumerated.
     */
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
        // The listener is wrapped in CameraCapturer's ListenerObserver, which turns WebRTC frames
        // into the SDK's VideoFrame. initialize runs on every start, just before startCapture.
        mCapturer.initialize(mHelper, mContext, new CameraCapturer.ListenerObserver(listener));
        mCapturer.startCapture(format.width, format.height, format.framerate);
    }

    @Override
    public void stopCapture() {
        mCapturer.stopCapture();
    }
}
