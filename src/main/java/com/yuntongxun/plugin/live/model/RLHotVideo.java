package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSONObject;

public class RLHotVideo {

    private String videoUrl;
    private String id;
    private boolean fromLive;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFromLive() {
        return fromLive;
    }

    public void setFromLive(boolean fromLive) {
        this.fromLive = fromLive;
    }

    public void setJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("videoUrl")) {
            videoUrl = json.getString("videoUrl");
        }
        if (json.containsKey("id")) {
            id = json.getString("id");
        }
        if (json.containsKey("fromLive")) {
            fromLive = json.getBooleanValue("fromLive");
        }
    }
}
