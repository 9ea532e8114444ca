/*
 * Holds a trophy record with its draw id, channel, user, name, image and add time, filled from a
 * fastjson JSONObject or built as a placeholder. It travels between Android components as a
 * Parcelable. setJSONObject copies only the keys present and maps the JSON key "live_id" into
 * channelId. writeToParcel and the Parcel constructor share a seven-string order, and CREATOR
 * depends on that order. toString returns only the trophy name, so any view that renders items
 * through toString shows that name.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class LuckTrophy implements Parcelable {

    private String channelId;
    private String uid;
    private String trophyId;
    private String drawId;
    private String trophyName;
    private String trophyImg;
    private String addTime;

    public LuckTrophy() {
    }

    /**
     * The read order (drawId, trophyId, channelId, uid, trophyName, trophyImg, addTime) differs
     * from declaration order and must match writeToParcel exactly. Because every field is a
     * String, a mismatch swaps values without any error.
     */
    protected LuckTrophy(Parcel in) {
        drawId = in.readString();
        trophyId = in.readString();
        channelId = in.readString();
        uid = in.readString();
        trophyName = in.readString();
        trophyImg = in.readString();
        addTime = in.readString();
    }

    public static final Creator<LuckTrophy> CREATOR = new Creator<LuckTrophy>() {
        @Override
        public LuckTrophy createFromParcel(Parcel in) {
            return new LuckTrophy(in);
        }

        @Override
        public LuckTrophy[] newArray(int size) {
            return new LuckTrophy[size];
        }
    };

    public String getTrophyId() {
        return trophyId;
    }

    public void setTrophyId(String trophyId) {
        this.trophyId = trophyId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public String getTrophyName() {
        return trophyName;
    }

    public void setTrophyName(String trophyName) {
        this.trophyName = trophyName;
    }

    public String getTrophyImg() {
        return trophyImg;
    }

    public void setTrophyImg(String trophyImg) {
        this.trophyImg = trophyImg;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(drawId);
        dest.writeString(trophyId);
        dest.writeString(channelId);
        dest.writeString(uid);
        dest.writeString(trophyName);
        dest.writeString(trophyImg);
        dest.writeString(addTime);
    }

    /**
     * Returns at once on null. Absent keys leave their fields as they were, so calling this on a
     * placeholder from create keeps its "0" id unless the JSON supplies one.
     */
    public void setJSONObject(JSONObject content) {
        if (content == null)
            return;

        // Keys are case-sensitive, so this reads only "trophy_Id" with a capital I. A lowercase
        // "trophy_id" would leave trophyId unchanged.
        if (content.containsKey("trophy_Id")) {
            trophyId = content.getString("trophy_Id");
        }

        if (content.containsKey("draw_id")) {
            drawId = content.getString("draw_id");
        }

        if (content.containsKey("live_id")) {
            channelId = content.getString("live_id");
        }

        if (content.containsKey("uid")) {
            uid = content.getString("uid");
        }

        if (content.containsKey("trophy_name")) {
            trophyName = content.getString("trophy_name");
        }

        if (content.containsKey("trophy_img")) {
            trophyImg = content.getString("trophy_img");
        }

        if (content.containsKey("addtime")) {
            addTime = content.getString("addtime");
        }
    }

    /**
     * Builds an entry with trophyId "0" and name "无". drawId, uid, trophyImg and addTime stay
     * null.
     */
    public static LuckTrophy create(String channelId) {
        LuckTrophy luckTrophy = new LuckTrophy();
        luckTrophy.trophyId = "0";
        luckTrophy.channelId = channelId;
        luckTrophy.trophyName = "无";
        return luckTrophy;
    }

    /**
     * Returns null for an instance whose name was never set.
     */
    @Override
    public String toString() {
        return trophyName;
    }
}
