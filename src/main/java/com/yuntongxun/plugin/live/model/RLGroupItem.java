package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSONObject;

public class RLGroupItem {

    private String groupId;
    private String groupName;
    private String name;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("groupId")) {
            groupId = json.getString("groupId");
        }
        if (json.containsKey("groupName")) {
            groupName = json.getString("groupName");
        }
        if (json.containsKey("name")) {
            name = json.getString("name");
        }
    }
}
