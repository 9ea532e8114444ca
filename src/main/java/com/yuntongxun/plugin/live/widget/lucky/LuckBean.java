/*
 * Holds the wheel's sectors as a single list of LuckItemInfo, which is null until setDetails runs.
 */
package com.yuntongxun.plugin.live.widget.lucky;

import java.util.List;

/**
 * The sectors of the lucky wheel.
 */
public class LuckBean {

    private List<LuckItemInfo> details;

    public List<LuckItemInfo> getDetails() {
        return details;
    }

    public void setDetails(List<LuckItemInfo> details) {
        this.details = details;
    }
}
