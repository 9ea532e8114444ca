/*
 * Holds one whiteboard member's account, nickname, url and room id as strings, and implements
 * Parcelable so a member can be written to and rebuilt from a Parcel. The constructors set only
 * the account; the other fields stay null until their setters run.
 */
package com.yuntongxun.wbss.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @file WbssMember.java
 * @brief 白板成员bean
 */
public class WbssMember implements Parcelable {

    private String account;

    private String nickName;

    private String url;

    private String roomId;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRoomId() {
        return roomId;
    }
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public WbssMember(String account) {
        this.account = account;
    }

    /**
     * A numeric account is stored as its decimal string, e.g. 1001 becomes "1001".
     */
    public WbssMember(long account) {
        this(String.valueOf(account));
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would put values into the wrong fields.
     */
    protected WbssMember(Parcel in) {
        account = in.readString();
        nickName = in.readString();
        url = in.readString();
        roomId = in.readString();
    }

    public static final Creator<WbssMember> CREATOR = new Creator<WbssMember>() {
        @Override
        public WbssMember createFromParcel(Parcel in) {
            return new WbssMember(in);
        }

        @Override
        public WbssMember[] newArray(int size) {
            return new WbssMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(nickName);
        dest.writeString(url);
        dest.writeString(roomId);
    }
}
