/*
 * Turns I420 frames into colour on the GPU for a GLSurfaceView. Callers on any thread go through
 * setFrame, which copies the bytes under mLock and asks the view to redraw. onDrawFrame, on the GL
 * thread, uploads the Y, U and V planes as three luminance textures under the same lock, builds a
 * matrix that fits, rotates and optionally mirrors a full-view quad, and the fragment shader mixes
 * the three samples into RGB.
 */
package com.yuntongxun.ecsdk.voip.video;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.yuntongxun.ecsdk.core.video.IRender;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws I420 (YUV 4:2:0 planar) video frames on an ECOpenGlView: each frame handed in is kept and
 * drawn on the view's GL thread, rotated by the given degrees and fitted to the view.
 */
public class ECOpenGlRender extends IRender implements GLSurfaceView.Renderer {

    private static final String VERTEX = "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * aPosition;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";
    /**
     * Chroma is stored around mid-grey, so 0.5 is subtracted before mixing; U and V use Y's
     * coordinates, letting linear filtering stretch the half-size chroma textures over the frame.
     */
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sY;\n"
            + "uniform sampler2D sU;\n"
            + "uniform sampler2D sV;\n"
            + "void main() {\n"
            + "  float y = texture2D(sY, vTexCoord).r;\n"
            + "  float u = texture2D(sU, vTexCoord).r - 0.5;\n"
            + "  float v = texture2D(sV, vTexCoord).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.770 * u, 1.0);\n"
            + "}\n";

    private final GLSurfaceView mView;
    private final Object mLock = new Object();
    private byte[] mFrame;
    private int mFrameWidth;
    private int mFrameHeight;
    private int mRotation;
    private boolean mMirror;
    private int mViewWidth;
    private int mViewHeight;
    private int mProgram;
    private final int[] mTextures = new int[3];
    private final float[] mMatrix = new float[16];
    private final FloatBuffer mVertices = buffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    /**
     * Texture row 0 is the frame's first row, so the bottom quad corners take t=1 and the top ones
     * t=0, keeping the picture upright; both arrays follow triangle-strip order.
     */
    private final FloatBuffer mTexCoords = buffer(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});

    public ECOpenGlRender(GLSurfaceView view) {
        mView = view;
    }

    /** A remote frame of length bytes. */
    public void renderFrame(byte[] data, int width, int height, int length) {
        renderFrame(data, width, height, length, 0);
    }

    /** A remote frame of length bytes, to be turned by rotate degrees. */
    public void renderFrame(byte[] data, int width, int height, int length, int rotate) {
        setFrame(data, width, height, length, rotate, false);
    }

    /** A frame of the local camera, shown mirrored. */
    public void renderCapture(byte[] data, int width, int height, int length, int rotation) {
        setFrame(data, width, height, length, rotation, true);
    }

    private void setFrame(byte[] data, int width, int height, int length, int rotation, boolean mirror) {
        // I420 is a full Y plane plus two quarter-size chroma planes: for 640x480 that is 307200 +
        // 76800 + 76800 = 460800 bytes.
        int size = width * height * 3 / 2;
        // Null data, non-positive sizes or a buffer shorter than one frame are dropped silently,
        // and the previous frame stays on screen.
        if (data == null || width <= 0 || height <= 0 || Math.min(length, data.length) < size) {
            return;
        }
        synchronized (mLock) {
            if (mFrame == null || mFrame.length != size) {
                mFrame = new byte[size];
            }
            // The bytes are copied because drawing happens later on the GL thread, after the
            // caller may reuse its buffer; the array is reallocated only when the frame size
            // changes.
            System.arraycopy(data, 0, mFrame, 0, size);
            mFrameWidth = width;
            mFrameHeight = height;
            mRotation = rotation;
            mMirror = mirror;
        }
        mView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs for each new GL context, so the program and the three textures are rebuilt whenever
        // the context is recreated.
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, compile(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(mProgram, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(mProgram);
        GLES20.glGenTextures(3, mTextures, 0);
        for (int texture : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamping and no mipmaps let OpenGL ES 2 sample textures whose sides are not powers
            // of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The lock keeps setFrame from swapping the array or sizes while the planes are uploaded
        // and the matrix is built.
        synchronized (mLock) {
            if (mFrame == null) {
                return;
            }
            int w = mFrameWidth;
            int h = mFrameHeight;
            upload(0, w, h, 0);
            upload(1, w / 2, h / 2, w * h);
            upload(2, w / 2, h / 2, w * h + (w / 2) * (h / 2));
            // 90 and 270 degrees swap the displayed width and height.
            boolean quarter = (mRotation / 90) % 2 != 0;
            float frameAspect = quarter ? (float) h / w : (float) w / h;
            // Before onSurfaceChanged the view height is 0, so an aspect of 1 avoids dividing by
            // zero.
            float viewAspect = mViewHeight == 0 ? 1f : (float) mViewWidth / mViewHeight;
            Matrix.setIdentityM(mMatrix, 0);
            // The wider side is fitted and the other shrunk: a 640x480 frame turned 90 degrees has
            // aspect 0.75, and on a 1080x1920 view (0.5625) y is scaled by 0.75, leaving black
            // bands above and below.
            if (frameAspect > viewAspect) {
                Matrix.scaleM(mMatrix, 0, 1f, viewAspect / frameAspect, 1f);
            } else {
                Matrix.scaleM(mMatrix, 0, frameAspect / viewAspect, 1f, 1f);
            }
            // Each Matrix call post-multiplies, so a vertex is mirrored first, then turned
            // clockwise by mRotation degrees, then aspect-scaled.
            Matrix.rotateM(mMatrix, 0, -mRotation, 0f, 0f, 1f);
            if (mMirror) {
                Matrix.scaleM(mMatrix, 0, -1f, 1f, 1f);
            }
        }
        GLES20.glUseProgram(mProgram);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMatrix"), 1, false, mMatrix, 0);
        String[] samplers = {"sY", "sU", "sV"};
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, samplers[i]), i);
        }
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mVertices);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTexCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    private void upload(int plane, int width, int height, int offset) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[plane]);
        // Half-width chroma rows can be any byte count, so the default 4-byte row alignment would
        // skew them.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // The slice starts at the plane's offset and spans width*height bytes; for 640x480, U
        // starts at 307200 and V at 384000.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(mFrame, offset, width * height).slice());
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer buffer(float[] values) {
        // glVertexAttribPointer reads client arrays from direct native-order memory, 4 bytes per
        // float; the position is reset so reading starts at the first value.
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }
}
