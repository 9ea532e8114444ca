package com.yuntongxun.ecsdk;

/**
 * A camera of the device, with the capture sizes it supports.
 */
public class CameraInfo {
    public String name;
    public CameraCapability[] caps;
}
