package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A video view drawn with OpenGL ES 2: frames handed to its ECOpenGlRender are shown on it.
 */
public class ECOpenGlView extends GLSurfaceView {

    private final ECOpenGlRender mRenderer;

    public ECOpenGlView(Context context) {
        this(context, null);
    }

    public ECOpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        mRenderer = new ECOpenGlRender(this);
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public ECOpenGlRender getRenderer() {
        return mRenderer;
    }

    /** Whether the view draws its video with OpenGL ES 2 (an ECOpenGlView). */
    public static boolean UseOpenGL2(View view) {
        return view instanceof ECOpenGlView;
    }
}
