/*
 * Group notice whose type is fixed to JOIN, naming the member, the member's nickname and a
 * declared text. The three Strings follow the base notice fields in the parcel, member first and
 * declared last.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member joined the group.
 */
public class ECJoinGroupMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECJoinGroupMsg> CREATOR = new Parcelable.Creator<ECJoinGroupMsg>() {
        @Override
        public ECJoinGroupMsg createFromParcel(Parcel parcel) {
            return new ECJoinGroupMsg(parcel);
        }

        @Override
        public ECJoinGroupMsg[] newArray(int size) {
            return new ECJoinGroupMsg[size];
        }
    };
    private String member;
    private String nickName;
    private String declared;

    public ECJoinGroupMsg() {
        super(ECGroupMessageType.JOIN);
    }

    /**
     * The read order must match writeToParcel; since every field is a String, a mismatch would
     * move values between fields silently.
     */
    protected ECJoinGroupMsg(Parcel in) {
        super(in);
        this.member = in.readString();
        this.nickName = in.readString();
        this.declared = in.readString();
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDeclared(String declared) {
        this.declared = declared;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
        dest.writeString(nickName);
        dest.writeString(declared);
    }
}
