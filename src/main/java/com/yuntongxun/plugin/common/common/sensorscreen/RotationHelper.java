/*
 * Reads the system auto-rotate setting. It returns true only when the stored value is 1, and a
 * missing setting counts as 0, so it reads as off.
 */
package com.yuntongxun.plugin.common.common.sensorscreen;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * The system's auto-rotate setting.
 */
public class RotationHelper {

    public static boolean isAccelerometerRotationEnabled(ContentResolver resolver) {
        return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
