/*
 * Wraps an org.webrtc SurfaceTextureHelper and adds an optional GL-context listener. The created
 * callback is posted to the helper's own thread at construction, so it runs there after
 * construction returns. On dispose, the destroyed callback runs first and synchronously on that
 * thread, while the GL context still exists; only then is the wrapped helper disposed. The
 * two-argument factory builds a helper with no listener.
 */
package com.yuntongxun.ecsdk.core.gl;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import com.yuntongxun.ecsdk.V3Media;

import org.webrtc.ThreadUtils;
import org.webrtc.YuvConverter;

/**
 * The capture thread's SurfaceTexture with its GL context (org.webrtc.SurfaceTextureHelper), which
 * also tells a listener, on that thread, when the GL context is ready and before it goes away.
 */
public class SurfaceTextureHelper {

    private final org.webrtc.SurfaceTextureHelper mHelper;
    private final V3Media.OnGLContextListener mListener;

    private SurfaceTextureHelper(org.webrtc.SurfaceTextureHelper helper, V3Media.OnGLContextListener listener) {
        mHelper = helper;
        mListener = listener;
        if (mListener != null) {
            // post is asynchronous: onGLContextCreated runs later on the helper thread, not on the
            // creating thread.
            mHelper.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mListener.onGLContextCreated();
                }
            });
        }
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        org.webrtc.SurfaceTextureHelper helper = org.webrtc.SurfaceTextureHelper.create(threadName, sharedContext);
        // A null org.webrtc helper is passed on as null instead of a wrapper.
        return helper == null ? null : new SurfaceTextureHelper(helper, null);
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext,
                                              boolean alignTimestamps, YuvConverter yuvConverter,
                                              V3Media.OnGLContextListener listener) {
        org.webrtc.SurfaceTextureHelper helper = org.webrtc.SurfaceTextureHelper.create(threadName, sharedContext,
                alignTimestamps, yuvConverter);
        return helper == null ? null : new SurfaceTextureHelper(helper, listener);
    }

    /** The org.webrtc helper that capturers are initialized with. */
    public org.webrtc.SurfaceTextureHelper getWebRtcHelper() {
        // Capturers need the org.webrtc type itself, so the wrapped helper is exposed unchanged.
        return mHelper;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mHelper.getSurfaceTexture();
    }

    public Handler getHandler() {
        return mHelper.getHandler();
    }

    public void dispose() {
        if (mListener != null) {
            // This runs ahead of queued tasks and blocks the caller until the listener returns. It
            // must come before mHelper.dispose, which releases the GL context the listener may
            // still use.
            ThreadUtils.invokeAtFrontUninterruptibly(mHelper.getHandler(), new Runnable() {
                @Override
                public void run() {
                    mListener.onGLContextDestroy();
                }
            });
        }
        mHelper.dispose();
    }
}
