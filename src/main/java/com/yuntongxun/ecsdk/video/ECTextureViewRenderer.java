/*
 * Frames arrive through onFrame and reach the EglRenderer only after onSurfaceTextureAvailable has
 * initialized it; frames that arrive before that still update the recorded size. Size or rotation
 * changes are posted to the main thread, where updateLayout turns the scale type into a layout
 * aspect ratio and a view transform, and the listener is told. release clears the initialized
 * flag, so the next available surface initializes the renderer again. A destroyed surface waits up
 * to one second for the EGL surface to be released.
 */
package com.yuntongxun.ecsdk.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import com.yuntongxun.ecsdk.core.gl.IVideoRenderer;
import com.yuntongxun.ecsdk.core.media.V3MediaImpl;
import com.yuntongxun.ecsdk.core.media.VideoScaleType;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;

/**
 * A TextureView that draws one video stream's frames (org.webrtc EglRenderer, sharing the media
 * engine's EGL context). It fits or fills the frame into the view, can mirror it, and tells its
 * listener of the first frame drawn and of size or rotation changes.
 */
public class ECTextureViewRenderer extends TextureView implements TextureView.SurfaceTextureListener, IVideoRenderer {

    /**
     * updateLayout and the listener calls run here because they read the view size and set its
     * transform.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final EglRenderer mEglRenderer;
    private boolean mEglInitialized;
    private IVideoRenderer.Listener mListener;
    private VideoScaleType mScaleType = VideoScaleType.ASPECT_FIT;
    private boolean mPatchOnZoom;
    private boolean mFirstFrameNotified;
    private int mFrameWidth;
    private int mFrameHeight;
    private int mFrameRotation;

    public ECTextureViewRenderer(Context context) {
        this(context, null);
    }

    public ECTextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEglRenderer = new EglRenderer(String.valueOf(System.identityHashCode(this)));
        setSurfaceTextureListener(this);
    }

    public void setListener(IVideoRenderer.Listener listener) {
        mListener = listener;
    }

    public void setMirror(boolean mirror) {
        mEglRenderer.setMirror(mirror);
    }

    public void setVideoScalingType(VideoScaleType scaleType) {
        mScaleType = scaleType;
        updateLayout();
    }

    /** When enabled, a fitted frame is zoomed enough to patch most of the bars around it. */
    public void setPatchOnZoomEnabled(boolean enabled) {
        mPatchOnZoom = enabled;
        updateLayout();
    }

    public void resetNotifyFirstFrameRendered() {
        mFirstFrameNotified = false;
    }

    public void clearImage() {
        mEglRenderer.clearImage();
    }

    /**
     * Clearing the flag stops frames from reaching the released renderer and makes the next
     * available surface run init again.
     */
    public void release() {
        mEglRenderer.release();
        mEglInitialized = false;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        final int width = frame.getRotatedWidth();
        final int height = frame.getRotatedHeight();
        final int rotation = frame.getRotation();
        // Compares the rotated size and the rotation, so a 640x480 frame turned 90° (now 480x640)
        // counts as a change; the finals carry these values into the posted task.
        if (width != mFrameWidth || height != mFrameHeight || rotation != mFrameRotation) {
            mFrameWidth = width;
            mFrameHeight = height;
            mFrameRotation = rotation;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateLayout();
                    if (mListener != null) {
                        mListener.onFrameResolutionChanged(width, height, rotation);
                    }
                }
            });
        }
        // Frames that arrive before the surface exists, or after release, are not drawn.
        if (mEglInitialized) {
            mEglRenderer.onFrame(frame);
        }
        // One notice per arming: resetNotifyFirstFrameRendered clears the flag so that the next
        // drawn frame reports again.
        if (mEglInitialized && !mFirstFrameNotified) {
            mFirstFrameNotified = true;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFirstFrameRendered();
                    }
                }
            });
        }
    }

    private void updateLayout() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Waits until both the frame size and the view size are known; later size, scale or
        // surface changes call it again.
        if (mFrameWidth == 0 || mFrameHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        RendererCommon.ScalingType type;
        // ASPECT_FIT and any other value take the default branch, and only there does mPatchOnZoom
        // switch to balanced scaling.
        switch (mScaleType) {
            case ASPECT_FILL:
                type = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                break;
            case ASPECT_BALANCED:
                type = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
                break;
            default:
                type = mPatchOnZoom ? RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
                        : RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                break;
        }
        // For a 640x480 frame in a 1080x1920 view, fit gives 1080x810, so the transform scales y
        // by 810/1920 ≈ 0.42 about the centre; fill gives the whole 1080x1920 and a scale of 1.
        Point display = RendererCommon.getDisplaySize(type, (float) mFrameWidth / mFrameHeight, viewWidth, viewHeight);
        // The renderer crops the frame to this aspect, so in fill mode it cuts the frame's sides
        // to match 1080:1920.
        mEglRenderer.setLayoutAspectRatio((float) display.x / display.y);
        Matrix matrix = new Matrix();
        matrix.setScale((float) display.x / viewWidth, (float) display.y / viewHeight, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Runs once per release, and later surfaces reuse the renderer. The shared EGL context is
        // null when there is no media instance.
        if (!mEglInitialized) {
            V3MediaImpl media = V3MediaImpl.getInstance();
            EglBase.Context shared = media == null ? null : media.getEglBaseContext();
            mEglRenderer.init(shared, EglBase.CONFIG_PLAIN, new GlRectDrawer());
            mEglInitialized = true;
        }
        mEglRenderer.createEglSurface(surface);
        updateLayout();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateLayout();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The lock is held before releaseEglSurface so the callback's notifyAll cannot run before
        // wait starts, and wait gives up after 1000 ms. Returning true lets the TextureView
        // release the SurfaceTexture.
        final Object lock = new Object();
        synchronized (lock) {
            mEglRenderer.releaseEglSurface(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            });
            try {
                lock.wait(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the interrupted wait cleared.
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
