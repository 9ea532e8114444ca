package com.yuntongxun.ecsdk.voip.video;

/**
 * Told whether opening the camera succeeded.
 */
public interface OnCameraInitListener {

    void onCameraInit(boolean result);
}
