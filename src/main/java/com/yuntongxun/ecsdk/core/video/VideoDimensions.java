package com.yuntongxun.ecsdk.core.video;

import android.os.Build;

/**
 * Capture sizes: the preview ratios a caller can ask for, and whether this device is one of the
 * car head units whose camera captures at a fixed 1080p through the camera1 path.
 */
public class VideoDimensions {

    public enum VideoRatio {
        HD_480P,
        HD_720P,
        HD_1080P
    }

    public static boolean isHardWare() {
        return "ecarx".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
