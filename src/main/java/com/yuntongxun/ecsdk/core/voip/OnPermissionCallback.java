package com.yuntongxun.ecsdk.core.voip;

/**
 * Told when the media layer could not get the camera or microphone permission for a call.
 */
public interface OnPermissionCallback {

	void onPermissionFail();
}
