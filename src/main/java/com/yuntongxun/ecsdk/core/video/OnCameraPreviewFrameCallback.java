/*
 * Receives raw preview frames with rotation, fps and color format, plus keyed integers.
 */
package com.yuntongxun.ecsdk.core.video;

public interface OnCameraPreviewFrameCallback {
    void onPreviewFrame(byte[] data, int rotate, int fps, int colorFormat);

    void putValue(String key, Integer value);
}
