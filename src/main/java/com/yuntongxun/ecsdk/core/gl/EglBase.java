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
        mContext = new SharedContext((org.webrtc.EglBase14.Context) eglBase.getEglBaseContext());
    }

    /** The context as org.webrtc made it, so that its helpers and renderers accept it. */
    private static final class SharedContext implements Context, org.webrtc.EglBase14.Context {
        private final org.webrtc.EglBase14.Context mContext;

        SharedContext(org.webrtc.EglBase14.Context context) {
            mContext = context;
        }

        @Override
        public android.opengl.EGLContext getRawContext() {
            return mContext.getRawContext();
        }

        @Override
        public long getNativeEglContext() {
            return mContext.getNativeEglContext();
        }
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
