package com.yuntongxun.plugin.live.core;

import java.io.Serializable;

/**
 * A recording the user still has to pass (from the login reply's passVideoList): its live and
 * video, its title and the zone it belongs to.
 */
public class PassVideoItem implements Serializable {

    private String liveId;
    private String videoId;
    private String title;
    private String zoneName;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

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
