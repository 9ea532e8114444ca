package com.yuntongxun.plugin.live.widget.lucky;

/**
 * One sector of the lucky wheel: its prize name and its size (an angle in degrees).
 */
public class LuckItemInfo {

    private final String name;
    private final int size;

    public LuckItemInfo(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
