/*
 * Holds the details of a friend notice: account, nickname, remark name, avatar, message text,
 * source, handling state and a FriendNoticeType sub-type. The Parcel constructor and writeToParcel
 * share one fixed sequence: five strings, then the sub-type as an ordinal or -1, then nickName and
 * remarkName. This sequence does not follow the field declaration order. ECFriendMessageBody nests
 * this object in its own parcel through writeParcelable.
 */
package com.yuntongxun.ecsdk.im.friend;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendInner implements Parcelable {
    public static final Parcelable.Creator<FriendInner> CREATOR = new Parcelable.Creator<FriendInner>() {
        @Override // android.os.Parcelable.Creator
        public final FriendInner createFromParcel(Parcel parcel) {
            return new FriendInner(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final FriendInner[] newArray(int i) {
            return new FriendInner[i];
        }
    };
    private String avatar;
    private String dealState;
    private String friendAcc;
    private String msg;
    private String nickName;
    private String remarkName;
    private String source;
    /**
     * Null is allowed and travels as -1. Any other value travels as its ordinal, so NONE is
     * written as 5 and ADD_FRIEND as 0.
     */
    private ECFriendMessageBody.FriendNoticeType subType;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getDealState() {
        return this.dealState;
    }

    public String getFriendAcc() {
        return this.friendAcc;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public String getSource() {
        return this.source;
    }

    public ECFriendMessageBody.FriendNoticeType getSubType() {
        return this.subType;
    }

    public void setAvatar(String str) {
        this.avatar = str;
    }

    public void setDealState(String str) {
        this.dealState = str;
    }

    public void setFriendAcc(String str) {
        this.friendAcc = str;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    public void setNickName(String str) {
        this.nickName = str;
    }

    public void setRemarkName(String str) {
        this.remarkName = str;
    }

    public void setSource(String str) {
        this.source = str;
    }

    public void setSubType(ECFriendMessageBody.FriendNoticeType friendNoticeType) {
        this.subType = friendNoticeType;
    }

    public FriendInner() {
    }

    /**
     * Each read must match writeToParcel step for step. Reading a string where the int sits, or
     * the other way round, shifts every later field.
     */
    protected FriendInner(Parcel parcel) {
        this.avatar = parcel.readString();
        this.dealState = parcel.readString();
        this.friendAcc = parcel.readString();
        this.msg = parcel.readString();
        this.source = parcel.readString();
        int readInt = parcel.readInt();
        // A stored 2 gives AGREE_ADD_FRIEND and -1 gives null. A number at or above the constant
        // count throws from the array lookup.
        this.subType = readInt == -1 ? null : ECFriendMessageBody.FriendNoticeType.values()[readInt];
        this.nickName = parcel.readString();
        this.remarkName = parcel.readString();
    }

    /**
     * The flags argument goes unused here because every field is written as a plain string or int.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.avatar);
        parcel.writeString(this.dealState);
        parcel.writeString(this.friendAcc);
        parcel.writeString(this.msg);
        parcel.writeString(this.source);
        ECFriendMessageBody.FriendNoticeType friendNoticeType = this.subType;
        parcel.writeInt(friendNoticeType == null ? -1 : friendNoticeType.ordinal());
        parcel.writeString(this.nickName);
        parcel.writeString(this.remarkName);
    }
}
