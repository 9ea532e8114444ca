/*
 * Carries one draw participant between screens as a Parcelable and fills it from a JSON reply. The
 * parcel constructor reads the four strings in exactly the order writeToParcel writes them, so
 * both must change together. setJSONObject overwrites only the fields whose keys are present.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * A member taking part in a lucky draw (account, name, mobile, avatar); LuckWinner adds the prize.
 */
public class LuckTrophyMember implements Parcelable {

    private String account;
    private String name;
    private String mobile;
    private String avatar;

    public LuckTrophyMember() {
    }

    /**
     * Order must match writeToParcel: account, name, mobile, avatar.
     */
    protected LuckTrophyMember(Parcel in) {
        account = in.readString();
        name = in.readString();
        mobile = in.readString();
        avatar = in.readString();
    }

    /**
     * Required by Parcelable; it rebuilds instances through the protected parcel constructor.
     */
    public static final Creator<LuckTrophyMember> CREATOR = new Creator<LuckTrophyMember>() {
        @Override
        public LuckTrophyMember createFromParcel(Parcel in) {
            return new LuckTrophyMember(in);
        }

        @Override
        public LuckTrophyMember[] newArray(int size) {
            return new LuckTrophyMember[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Keys that are absent leave their fields unchanged; a key that is present with a null value
     * clears its field. The reply's "uid" fills account.
     */
    public void setJSONObject(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("uid")) {
            account = json.getString("uid");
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
