/*
 * Draws a texture over the full viewport with a program linked from a vertex shader chosen by the
 * subclass and a fixed pass-through fragment shader. A subclass implements init() by passing
 * getVertShader output to init(String); for each frame it calls beforeRender, then setVertex, then
 * issues its draw, and may call saveToBuffer to read the pixels back. init(String) releases any
 * earlier program first, so it can run again, and the handle fields always refer to the latest
 * program.
 */
package com.tencent.magic.demo.convert;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture over the whole viewport with a vertex shader made by getVertShader. Runs on the thread that
 * holds the GL context.
 */
public abstract class BaseRenderer {
    /** Two triangles covering the viewport; positions and texture coordinates. */
    private static final float[] POSITIONS = {-1, -1, 1, -1, -1, 1, 1, -1, 1, 1, -1, 1};
    /**
     * Texture coordinates pair vertex for vertex with POSITIONS, so (-1,-1) samples (0,0); any
     * rotation or flip comes from textureTransform or the vertMatrix expression.
     */
    private static final float[] TEX_COORDS = {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 0, 1};
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    /**
     * Direct, native-order buffers, as glVertexAttribPointer needs for client-side vertex arrays.
     */
    private final FloatBuffer positionBuffer = floatBuffer(POSITIONS);
    private final FloatBuffer texCoordBuffer = floatBuffer(TEX_COORDS);
    /**
     * Used as textureTransform when beforeRender gets no matrix; it is filled in init(String).
     */
    private final float[] identity = new float[16];
    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int texMatrixHandle;
    /**
     * Output size from the last beforeRender, which saveToBuffer reads back with.
     */
    private int width;
    private int height;

    public abstract void init();

    /** A vertex shader whose output position is "vec4(" + vertMatrix + ", 0.0, 1.0)". */
    protected String getVertShader(String vertMatrix) {
        return "attribute vec2 position;\n"
                + "attribute vec2 inputTextureCoordinate;\n"
                + "uniform mat4 textureTransform;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "  gl_Position = vec4(" + (vertMatrix == null ? "position.x, position.y" : vertMatrix) + ", 0.0, 1.0);\n"
                + "  textureCoordinate = (textureTransform * vec4(inputTextureCoordinate, 0.0, 1.0)).xy;\n"
                + "}\n";
    }

    protected void init(String vertShader) {
        // Releasing first means a second init does not leave the previous program allocated.
        release();
        int vs = compile(GLES20.GL_VERTEX_SHADER, vertShader);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        // Deleting after link only flags the shaders; they live on until the program that holds
        // them is deleted.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        texMatrixHandle = GLES20.glGetUniformLocation(program, "textureTransform");
        Matrix.setIdentityM(identity, 0);
    }

    /**
     * Binds the program and the viewport; transformMatrix, when given, transforms the texture coordinates.
     */
    protected void beforeRender(int outputWidth, int outputHeight, int rotation, float[] transformMatrix, float[] vertMatrix) {
        width = outputWidth;
        height = outputHeight;
        GLES20.glUseProgram(program);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Column-major, with no transpose, as GLES 2.0 requires.
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, transformMatrix != null ? transformMatrix : identity, 0);
    }

    protected void setVertex() {
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Stride 0 with two floats per vertex: tightly packed (x, y) pairs, six vertices for the
        // two triangles.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    }

    /** Reads the rendered RGBA pixels into the buffer, when one is given. */
    protected void saveToBuffer(ByteBuffer buffer) {
        if (buffer == null) {
            return;
        }
        // The buffer must hold width*height*4 bytes. Pixels come from the currently bound
        // framebuffer, bottom row first.
        buffer.rewind();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
    }

    public void release() {
        // 0 marks no program, so release can be called any number of times.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
