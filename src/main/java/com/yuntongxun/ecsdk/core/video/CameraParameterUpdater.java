/*
 * Callback that receives Camera1 parameters so it can adjust them.
 */
package com.yuntongxun.ecsdk.core.video;

import android.hardware.Camera;

public interface CameraParameterUpdater {
    void apply(Camera.Parameters parameters);
}
