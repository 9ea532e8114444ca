package com.yuntongxun.plugin.live.core;

public class PassVideoItem {

    private String title;
    private String zoneName;

    public String getTitle() {
        return title;
    }

    public String getZoneName() {
        return zoneName;
    }
}
