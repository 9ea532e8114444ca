package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSONObject;

public class LuckTrophyMember {

    private String name;
    private String mobile;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setJSONObject(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("name")) {
            name = json.getString("name");
        }
        if (json.containsKey("mobile")) {
            mobile = json.getString("mobile");
        }
        if (json.containsKey("avatar")) {
            avatar = json.getString("avatar");
        }
    }
}
