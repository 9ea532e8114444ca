package com.yuntongxun.plugin.live.core.download.body;

public class RLProgressInfo {

    private String percent;
    private String speed;
    private boolean finish;
    private String key;

    public String getPercent() {
        return percent;
    }

    public String getSpeed() {
        return speed;
    }

    public boolean isFinish() {
        return finish;
    }

    public String getKey() {
        return key;
    }
}
