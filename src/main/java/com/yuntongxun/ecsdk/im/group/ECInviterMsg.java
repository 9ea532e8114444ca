/*
 * Group notice whose type is fixed to INVITE, carrying the admin and admin nickname, the member
 * and member nickname, a declared text and an int confirm. The five Strings and then the int
 * follow the base notice fields in the parcel.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice to the invited user: an admin invited them into the group.
 */
public class ECInviterMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECInviterMsg> CREATOR = new Parcelable.Creator<ECInviterMsg>() {
        @Override
        public ECInviterMsg createFromParcel(Parcel parcel) {
            return new ECInviterMsg(parcel);
        }

        @Override
        public ECInviterMsg[] newArray(int size) {
            return new ECInviterMsg[size];
        }
    };
    private String admin;
    private String adminNickName;
    private String member;
    private String nickName;
    private String declared;
    private int confirm;

    public ECInviterMsg() {
        super(ECGroupMessageType.INVITE);
    }

    /**
     * Reads admin, adminNickName, member, nickName, declared and finally confirm in
     * writeToParcel's order. The Strings can be swapped without error, so the order must be kept
     * by hand on both sides.
     */
    protected ECInviterMsg(Parcel in) {
        super(in);
        this.admin = in.readString();
        this.adminNickName = in.readString();
        this.member = in.readString();
        this.nickName = in.readString();
        this.declared = in.readString();
        // confirm is copied as a raw int; this class gives its values no meaning.
        this.confirm = in.readInt();
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setAdminNickName(String adminNickName) {
        this.adminNickName = adminNickName;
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

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(admin);
        dest.writeString(adminNickName);
        dest.writeString(member);
        dest.writeString(nickName);
        dest.writeString(declared);
        dest.writeInt(confirm);
    }
}
