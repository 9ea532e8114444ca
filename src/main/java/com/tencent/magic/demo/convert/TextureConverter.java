/*
 * Turns a camera texture into a texture of its own, rotated and flipped as asked, by rendering it
 * with a RotateRenderer into a texture attached to a private frame buffer. The renderer is rebuilt
 * only when rotation or flips change, and the target only when the output size changes, so steady
 * frames reuse both. The returned id belongs to this object and stays valid until the next size
 * change or release().
 */
package com.tencent.magic.demo.convert;

import android.opengl.GLES20;

/**
 * Rotates and flips a camera texture into a texture of its own, drawn through a frame buffer with RotateRenderer.
 * Used on the frame callback's GL thread; release() frees the GL objects in that context.
 */
public class TextureConverter {
    private RotateRenderer renderer;
    private String rendererKey;
    private int frameBuffer;
    private int outputTexture;
    private int outputWidth;
    private int outputHeight;

    /**
     * @return the converted texture; rotations of 90 and 270 swap width and height
     */
    public int convert(int inputTexture, int width, int height, int rotation, boolean horizontalFlip, boolean verticalFlip) {
        // Example key: "90:true:false". A change in any of the three parts rebuilds the renderer.
        String key = rotation + ":" + horizontalFlip + ":" + verticalFlip;
        if (renderer == null || !key.equals(rendererKey)) {
            if (renderer != null) {
                renderer.release();
            }
            renderer = new RotateRenderer();
            renderer.initRotate(rotation, horizontalFlip, verticalFlip);
            rendererKey = key;
        }
        // Example: rotation 90 on a 1280x720 input gives 720x1280. -90 also swaps, since -90 % 180
        // is -90.
        boolean swap = rotation % 180 != 0;
        int w = swap ? height : width;
        int h = swap ? width : height;
        if (outputTexture == 0 || w != outputWidth || h != outputHeight) {
            releaseTarget();
            createTarget(w, h);
        }
        // Binding routes the draw into outputTexture; binding 0 afterwards sends later drawing to
        // the default framebuffer, not to any buffer bound before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        renderer.doRender(inputTexture, w, h, rotation, null, null, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return outputTexture;
    }

    public void release() {
        releaseTarget();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    private void createTarget(int width, int height) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        outputTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
        // Null data allocates storage without uploading pixels; linear filtering and edge clamping
        // apply when the result is sampled.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        outputWidth = width;
        outputHeight = height;
    }

    private void releaseTarget() {
        if (frameBuffer != 0) {
            // Zero ids mean nothing is held, so releaseTarget and release can run twice without
            // harm.
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            frameBuffer = 0;
        }
        if (outputTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
            outputTexture = 0;
        }
    }
}
