package com.yuntongxun.plugin.live.widget.lucky;

import java.util.List;

public class LuckBean {

    private List<LuckItemInfo> details;

    public List<LuckItemInfo> getDetails() {
        return details;
    }

    public void setDetails(List<LuckItemInfo> details) {
        this.details = details;
    }
}
