/*
 * Usage follows a fixed order on the GL thread. Construct, which sets an identity transform, then
 * call init to build the shader program and framebuffer. setRotateAndFlip can then change the
 * transform at any time, and doRender is called per frame. release deletes the GL objects. The
 * vertex shader applies the rotation/flip matrix to positions and the SurfaceTexture matrix to
 * texture coordinates, and the fragment shader samples the external texture.
 */
package com.yuntongxun.ecsdk.core.glrender;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a camera (external OES) texture into a 2D texture through a framebuffer, applying the
 * SurfaceTexture transform and a rotation/flip. Runs on the capture helper's GL thread.
 */
public class OESRenderer {

    /**
     * The rotation acts on clip-space positions, so the picture turns about the centre of the
     * target. The SurfaceTexture matrix maps the 0..1 coordinates into the camera buffer.
     */
    private static final String VERTEX = "uniform mat4 uTexMatrix;\n"
            + "uniform mat4 uRotate;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uRotate * aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    /**
     * The extension directive is required before a samplerExternalOES can be declared.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Four corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     */
    private static final float[] FULL_RECT = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture corners in the same order as FULL_RECT, so the whole texture covers the whole
     * target.
     */
    private static final float[] FULL_TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private int mProgram;
    private int mFrameBuffer;
    /**
     * A 4x4 column-major matrix, as android.opengl.Matrix and glUniformMatrix4fv with transpose
     * false expect.
     */
    private final float[] mRotate = new float[16];

    public OESRenderer() {
        // Starting from identity means a doRender before any setRotateAndFlip draws the picture
        // unchanged.
        setRotateAndFlip(0, 0, 0);
    }

    /**
     * Needs a current GL context. The shaders are deleted right after linking, which only frees
     * them once the program itself is deleted.
     */
    public void init() {
        mProgram = GLES20.glCreateProgram();
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT);
        GLES20.glAttachShader(mProgram, vertexShader);
        GLES20.glAttachShader(mProgram, fragmentShader);
        GLES20.glLinkProgram(mProgram);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] fb = new int[1];
        GLES20.glGenFramebuffers(1, fb, 0);
        mFrameBuffer = fb[0];
    }

    /** rotation in degrees; flipH/flipV non-zero mirror the picture on that axis. */
    public void setRotateAndFlip(int rotation, int flipH, int flipV) {
        // Identity is set first, so each call replaces the previous transform rather than adding
        // to it.
        android.opengl.Matrix.setIdentityM(mRotate, 0);
        android.opengl.Matrix.rotateM(mRotate, 0, rotation, 0f, 0f, 1f);
        // rotateM then scaleM gives M = R·S, so a vertex is mirrored first and then rotated. With
        // rotation 90 and flipH 1, the point (1,0) becomes (-1,0) and then (0,-1).
        android.opengl.Matrix.scaleM(mRotate, 0, flipH != 0 ? -1f : 1f, flipV != 0 ? -1f : 1f, 1f);
    }

    /**
     * Draws oesTexture into dstTexture (width x height). vertices and texCoords may be null for the
     * full rectangle.
     */
    public void doRender(int oesTexture, int dstTexture, int width, int height, float[] texMatrix,
                         FloatBuffer vertices, FloatBuffer texCoords) {
        // dstTexture becomes the colour target. It must already have storage of width x height, as
        // JGlUtil.createTexture provides.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, dstTexture, 0);
        // The viewport matches the target size, so the quad fills the whole texture.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
        // Uniform and attribute locations are looked up on every frame, not cached.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uRotate"), 1, false, mRotate, 0);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        // Two floats per vertex, tightly packed (stride 0). A null argument makes a new direct
        // buffer of the full rectangle on every call.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0,
                vertices != null ? vertices : buffer(FULL_RECT));
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0,
                texCoords != null ? texCoords : buffer(FULL_TEX));
        // Four strip vertices form two triangles that cover the rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        // Rebinding framebuffer 0 makes later draws on this thread go to the default surface, not
        // to dstTexture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void release() {
        // The zero checks make a repeated release harmless. init must run again before the next
        // doRender.
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        if (mFrameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
            mFrameBuffer = 0;
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer buffer(float[] values) {
        // Four bytes per float, in native byte order, as GL reads from a direct buffer. The
        // position is reset to 0 so GL starts at the first value.
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }
}
