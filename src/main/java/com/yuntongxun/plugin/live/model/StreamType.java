/*
 * Tags a media stream as camera video (1) or screen share (2). fromId maps a code back and returns
 * STREAM_TYPE_VIDEO for any unmatched code such as 0 or 3.
 */
package com.yuntongxun.plugin.live.model;

/**
 * 音视频流类型
 */
public enum StreamType {
    // 视频
    STREAM_TYPE_VIDEO(1),
    // 屏幕
    STREAM_TYPE_SCREEN(2);
    int value;

    StreamType(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }

    public static StreamType fromId(int id) {
        for (StreamType f : values()) {
            if (f.value == id) {
                return f;
            }
        }
        return STREAM_TYPE_VIDEO;
    }
}
