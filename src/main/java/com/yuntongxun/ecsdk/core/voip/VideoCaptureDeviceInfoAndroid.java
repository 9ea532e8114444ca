/*
 * Builds the camera list the media library uses, reading it from android.hardware.Camera. Each
 * Init or reInit empties the list and rebuilds one entry per camera index, named from the index,
 * facing and mounting orientation. RPCVideoCaptureDeviceInfoAndroid.AllocateCamera later matches
 * that name and opens the camera by its index.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.hardware.Camera;

import com.yuntongxun.ecsdk.core.video.RPCVideoCaptureDeviceInfoAndroid;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of cameras the media library offers for calls, read from android.hardware.Camera.
 * sInstance is the one the media library created.
 */
@SuppressWarnings("deprecation")
public class VideoCaptureDeviceInfoAndroid {

	public static VideoCaptureDeviceInfoAndroid sInstance;

	private final List<AndroidVideoCaptureDevice> mDevices = new ArrayList<AndroidVideoCaptureDevice>();

	public VideoCaptureDeviceInfoAndroid() {
		sInstance = this;
	}

	public int Init() {
		synchronized (mDevices) {
			mDevices.clear();
			int count = Camera.getNumberOfCameras();
			for (int i = 0; i < count; i++) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(i, info);
				AndroidVideoCaptureDevice device = new AndroidVideoCaptureDevice();
				device.index = i;
				device.orientation = info.orientation;
				boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
				// Example: camera 1, front-facing and mounted at 270, gives "Camera 1, Facing
				// front, Orientation 270"; the index makes each name unique.
				device.deviceUniqueName = "Camera " + i + ", Facing " + (front ? "front" : "back")
						+ ", Orientation " + info.orientation;
				device.frontCameraType = front ? RPCVideoCaptureDeviceInfoAndroid.FrontFacingCameraType.Android23
						: RPCVideoCaptureDeviceInfoAndroid.FrontFacingCameraType.None;
				mDevices.add(device);
			}
			// Returns 0 in every case; there is no failure return.
			return 0;
		}
	}

	public int reInit() {
		return Init();
	}
}
