/*
 * A group entry that implements LimitItemBase, so the limit screens can show it by getName (the
 * group name). It can be passed as a Parcelable and filled from JSON.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

/**
 * A user group that a channel's watch limit can admit.
 */
public class RLGroupItem implements LimitItemBase {

    private String groupId;
    private String groupName;

    public RLGroupItem() {
    }

    /**
     * Reads groupId then groupName, matching the order writeToParcel writes them.
     */
    protected RLGroupItem(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
    }

    public static final Creator<RLGroupItem> CREATOR = new Creator<RLGroupItem>() {
        @Override
        public RLGroupItem createFromParcel(Parcel in) {
            return new RLGroupItem(in);
        }

        @Override
        public RLGroupItem[] newArray(int size) {
            return new RLGroupItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * The LimitItemBase name is the group name, so a group without "groupName" shows as null.
     */
    @Override
    public String getName() {
        return groupName;
    }

    /**
     * Only keys that are present are applied; an absent key keeps the current value.
     */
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
    }
}
