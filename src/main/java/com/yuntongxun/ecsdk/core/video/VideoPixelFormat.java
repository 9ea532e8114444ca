/*
 * Lists the two pixel layouts a video frame can be tagged with.
 */
package com.yuntongxun.ecsdk.core.video;

public enum VideoPixelFormat {
    NV21,
    RGBA_8888
}
