/*
 * Lists the video sources, each with a fixed integer index: camera 1, screen 2.
 */
package com.yuntongxun.ecsdk.core.media;

public enum VideoSourceType {
    CAMERA(1),

    SCREEN(2);


    private int index;
    VideoSourceType(int value) {
        this.index = value;
    }

    public final int getIndex() {
        return index;
    }
}
