package com.yuntongxun.ecsdk.core.video;

import android.hardware.Camera;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.service.ICallService;
import com.yuntongxun.ecsdk.core.voip.AndroidVideoCaptureDevice;

import java.util.List;

/**
 * Opens the camera the media library asked for (by its unique name, among the devices it listed)
 * and builds the capture object that feeds its frames to the call service.
 */
@SuppressWarnings("deprecation")
public class RPCVideoCaptureDeviceInfoAndroid {

    private static final String TAG = ECLogger.getLogger(RPCVideoCaptureDeviceInfoAndroid.class);

    /** Which API a front-facing camera is reached through. */
    public enum FrontFacingCameraType {
        None,
        GalaxyS,
        HTCEvo,
        Android23
    }

    public RPCVideoCaptureAndroid AllocateCamera(int id, long context, String deviceUniqueId,
                                                 List<AndroidVideoCaptureDevice> devices, ICallService callService) {
        if (devices == null) {
            return null;
        }
        for (AndroidVideoCaptureDevice device : devices) {
            if (device != null && device.deviceUniqueName != null && device.deviceUniqueName.equals(deviceUniqueId)) {
                try {
                    Camera camera = Camera.open(device.index);
                    return new RPCVideoCaptureAndroid(id, context, camera, device, callService);
                } catch (RuntimeException e) {
                    ECLogger.printErrStackTrace(TAG, e, "AllocateCamera failed to open camera " + deviceUniqueId);
                    return null;
                }
            }
        }
        ECLogger.e(TAG, "AllocateCamera no device " + deviceUniqueId);
        return null;
    }
}
