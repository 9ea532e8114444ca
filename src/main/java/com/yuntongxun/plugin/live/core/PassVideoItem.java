package com.yuntongxun.plugin.live.core;

import java.io.Serializable;

/**
 * A recording the user still has to pass (from the login reply's passVideoList): its title and the
 * zone it belongs to. Filled by fastjson through the setters.
 */
public class PassVideoItem implements Serializable {

    private String title;
    private String zoneName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
