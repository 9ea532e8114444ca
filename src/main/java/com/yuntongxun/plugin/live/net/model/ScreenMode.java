/*
 * Maps the two screen modes to the integer ids 1 and 2 and back.
 */
package com.yuntongxun.plugin.live.net.model;

/**
 * 屏幕模式
 */

public enum ScreenMode {
    LANDSCAPE(1), // 横屏模式
    PORTRAIT(2); // 竖屏模式

    int value;

    ScreenMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Falls back to LANDSCAPE for any unmatched id, so fromId(3) gives LANDSCAPE, not null.
     */
    public static ScreenMode fromId(int id) {
        for (ScreenMode screenMode : ScreenMode.values()) {
            if (screenMode.value == id) {
                return screenMode;
            }
        }
        return LANDSCAPE;
    }
}
