package com.yuntongxun.ecsdk.core.gl;

/**
 * The SDK's EGL context holder: an org.webrtc EglBase whose context the capturers, renderers and
 * codec factories share.
 */
public class EglBase {

    /** A shared EGL context, usable wherever org.webrtc asks for one. */
    public interface Context extends org.webrtc.EglBase.Context {
    }

    private final org.webrtc.EglBase mEglBase;
    private final Context mContext;

    private EglBase(org.webrtc.EglBase eglBase) {
        mEglBase = eglBase;
        final org.webrtc.EglBase.Context context = eglBase.getEglBaseContext();
        mContext = new Context() {
            @Override
            public long getNativeEglContext() {
                return context.getNativeEglContext();
            }
        };
    }

    public static EglBase create() {
        return new EglBase(org.webrtc.EglBase.create());
    }

    public Context getEglBaseContext() {
        return mContext;
    }

    public void release() {
        mEglBase.release();
    }
}
