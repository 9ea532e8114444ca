/*
 * Checks whether camera 0 can be opened, releasing it immediately after the probe.
 */
package com.yuntongxun.plugin.common.utils;

import android.hardware.Camera;

public class CameraUtil {


    /* 相机能否打开：只要 Camera.open 成功就视为可用 */
    public static boolean isCameraCanUse() {
        boolean canUse = false;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(0);
            mCamera.setParameters(mCamera.getParameters());
        } catch (Exception e) {
            // 忽略，结果只取决于相机是否已打开
        }
        // A camera opened before setParameters failed still counts as usable and is released here.
        if (mCamera != null) {
            mCamera.release();
            canUse = true;
        }
        return canUse;
    }
}
