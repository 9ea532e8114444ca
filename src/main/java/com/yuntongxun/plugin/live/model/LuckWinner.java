/*
 * Extends LuckTrophyMember with channel, draw and trophy details. Its setJSONObject reads live_id,
 * draw_id and the trophy keys itself, and hands uid, name and mobile to the inherited setAccount,
 * setName and setMobile. The parcel layout is whatever the parent writes, followed by four strings
 * in a fixed order.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class LuckWinner extends LuckTrophyMember implements Parcelable {

    private String channelId;
    private String drawId;

    private String trophyName;

    private String trophyImg;

    public LuckWinner() {
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    /**
     * Does not call super.setJSONObject, so only the keys listed here are read. Note that the JSON
     * "uid" is stored as the account.
     */
    @Override
    public void setJSONObject(JSONObject result) {
        if (result == null) {
            return;
        }

        if (result.containsKey("live_id")) {
            channelId = result.getString("live_id");
        }

        if (result.containsKey("draw_id")) {
            drawId = result.getString("draw_id");
        }

        if (result.containsKey("uid")) {
            setAccount(result.getString("uid"));
        }

        if (result.containsKey("name")) {
            setName(result.getString("name"));
        }

        if (result.containsKey("mobile")) {
            setMobile(result.getString("mobile"));
        }

        if (result.containsKey("trophy_name")) {
            trophyName = result.getString("trophy_name");
        }

        if (result.containsKey("trophy_img")) {
            trophyImg = result.getString("trophy_img");
        }
    }

    /**
     * super(in) runs first so the parent's data is consumed before these four strings are read, in
     * the same order writeToParcel writes them.
     */
    protected LuckWinner(Parcel in) {
        super(in);
        channelId = in.readString();
        drawId = in.readString();
        trophyName = in.readString();
        trophyImg = in.readString();
    }

    /**
     * The parent's data is written first, then channelId, drawId, trophyName and trophyImg.
     * Reordering these lines without changing the Parcel constructor would swap the strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(channelId);
        parcel.writeString(drawId);
        parcel.writeString(trophyName);
        parcel.writeString(trophyImg);
    }

    /**
     * Lets Android rebuild a LuckWinner, rather than a plain parent instance, from a Parcel
     * through the protected constructor.
     */
    public static final Parcelable.Creator<LuckWinner> CREATOR = new Parcelable.Creator<LuckWinner>() {
        @Override
        public LuckWinner createFromParcel(Parcel in) {
            return new LuckWinner(in);
        }

        @Override
        public LuckWinner[] newArray(int size) {
            return new LuckWinner[size];
        }
    };
}
