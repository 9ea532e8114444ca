/*
 * Holds one red packet record for a live channel: who sent it, the amount, when, and whether it is
 * a general or luck packet. Values arrive either from a server JSON object through setJSONObject
 * or from plain setters. The object travels between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step, because fields are read back by
 * position, not by name.
 */
package com.yuntongxun.plugin.live.model.red;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class RedPacketInfo implements Parcelable {

    private String nickname;
    private String phone;
    private String orgName;
    private String uid;
    private String channelId;
    private String redRacketId;
    private int amount;
    private String createTime;
    private String photoUrl;
    /**
     * Defaults to LUCK when neither JSON nor a setter supplies a type, whereas the JSON path falls
     * back to GENERAL for unrecognised values.
     */
    private RedPacketType type = RedPacketType.LUCK;

    public RedPacketInfo() {

    }

    /**
     * Reads fields in the exact order writeToParcel wrote them, so adding or reordering a field on
     * one side only shifts every later value.
     */
    protected RedPacketInfo(Parcel in) {
        nickname = in.readString();
        phone = in.readString();
        orgName = in.readString();
        uid = in.readString();
        channelId = in.readString();
        redRacketId = in.readString();
        amount = in.readInt();
        createTime = in.readString();
        photoUrl = in.readString();
        // The enum constant name, such as LUCK, was written rather than the lowercase wire value,
        // so valueOf matches it; writeToParcel never writes null here.
        type = RedPacketType.valueOf(in.readString());
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRedRacketId() {
        return redRacketId;
    }

    public void setRedRacketId(String redRacketId) {
        this.redRacketId = redRacketId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public RedPacketType getType() {
        return type;
    }

    public void setType(RedPacketType type) {
        this.type = type;
    }

    /**
     * Copies only the keys present in the JSON, so a partial object updates just those fields and
     * leaves the rest as they were; a null argument changes nothing.
     */
    public void setJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) return;
        if (jsonObject.containsKey("nickname")) {
            nickname = jsonObject.getString("nickname");
        }
        // Checked after nickname, so when both keys appear the nikename value wins.
        if (jsonObject.containsKey("nikename")) {
            nickname = jsonObject.getString("nikename");
        }
        if (jsonObject.containsKey("phone")) {
            phone = jsonObject.getString("phone");
        }
        if (jsonObject.containsKey("orgname")) {
            orgName = jsonObject.getString("orgname");
        }
        if (jsonObject.containsKey("uid")) {
            uid = jsonObject.getString("uid");
        }
        // The server's live_id fills channelId, and avatar further down fills photoUrl.
        if (jsonObject.containsKey("live_id")) {
            channelId = jsonObject.getString("live_id");
        }
        if (jsonObject.containsKey("red_packet_id")) {
            redRacketId = jsonObject.getString("red_packet_id");
        }
        if (jsonObject.containsKey("amount")) {
            amount = jsonObject.getInteger("amount");
        }
        if (jsonObject.containsKey("create_time")) {
            createTime = jsonObject.getString("create_time");
        }
        if (jsonObject.containsKey("avatar")) {
            photoUrl = jsonObject.getString("avatar");
        }
        if (jsonObject.containsKey("type")) {
            // Matched against the lowercase values, so "luck" gives LUCK, while an unknown or null
            // string gives GENERAL.
            type = RedPacketType.fromId(jsonObject.getString("type"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(phone);
        dest.writeString(orgName);
        dest.writeString(uid);
        dest.writeString(channelId);
        dest.writeString(redRacketId);
        dest.writeInt(amount);
        dest.writeString(createTime);
        dest.writeString(photoUrl);
        // A null type is written as LUCK so the Parcel constructor's valueOf always receives a
        // constant name.
        dest.writeString(type == null ? RedPacketType.LUCK.name() : type.name());
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
