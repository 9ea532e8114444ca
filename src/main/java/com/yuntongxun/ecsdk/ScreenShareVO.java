package com.yuntongxun.ecsdk;

/**
 * One frame of a custom screen share: its pixels and size.
 */
public class ScreenShareVO {
    private final byte[] data;
    private final int width;
    private final int height;

    public ScreenShareVO(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
