package com.yuntongxun.plugin.live.widget.lucky;

public class LuckItemInfo {

    private String size;

    public String getSize() {
        return size;
    }
}
