/*
 * Shows the local camera preview on a SurfaceView that registers itself as its own holder's
 * callback. Surface creation and each size or format change hand the holder to the
 * OnSurfaceHolderChangedCallback when one is set, while destruction only clears the created flag.
 * The settings stored by setCaptureParams are read back only when onCameraFail logs an error.
 */
package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.video.OnSurfaceHolderChangedCallback;

/**
 * The local camera preview of a call: a SurfaceView whose holder the capture draws into. It passes
 * surface changes on to the capture and keeps the camera settings chosen for it.
 */
public class ECCaptureView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = ECLogger.getLogger(ECCaptureView.class);

    private OnSurfaceHolderChangedCallback mSurfaceChangeCallback;
    /**
     * True between surfaceCreated and surfaceDestroyed, so isSurfaceCreate tells callers whether
     * the holder has a surface to draw into yet.
     */
    private boolean mSurfaceCreated;
    private int mCameraIndex;
    private int mCapabilityIndex;
    private int mFps;
    private ECVoIPSetupManager.Rotate mRotate;

    public ECCaptureView(Context context) {
        this(context, null);
    }

    public ECCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering in the constructor means the surface callbacks below fire from the first
        // surface on, even before a change callback is set.
        getHolder().addCallback(this);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }

    public boolean isSurfaceCreate() {
        return mSurfaceCreated;
    }

    public void setSurfaceChangeCallback(OnSurfaceHolderChangedCallback callback) {
        mSurfaceChangeCallback = callback;
    }

    public void setCaptureParams(int cameraIndex, int capabilityIndex, int fps, ECVoIPSetupManager.Rotate rotate) {
        mCameraIndex = cameraIndex;
        mCapabilityIndex = capabilityIndex;
        mFps = fps;
        mRotate = rotate;
    }

    /** The camera could not be opened for this view. */
    public void onCameraFail() {
        ECLogger.e(TAG, "camera %d (capability %d, %d fps, %s) failed to open", mCameraIndex, mCapabilityIndex,
                mFps, mRotate);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before notifying, so a listener that checks isSurfaceCreate inside the
        // callback already sees true.
        mSurfaceCreated = true;
        if (mSurfaceChangeCallback != null) {
            mSurfaceChangeCallback.onSurfaceHolderChanged(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A resize or format change forwards the same holder again; with no callback set the event
        // is dropped.
        if (mSurfaceChangeCallback != null) {
            mSurfaceChangeCallback.onSurfaceHolderChanged(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
    }
}
