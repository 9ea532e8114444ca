/*
 * Group notice whose type is fixed to REPLY_INVITE, carrying the member and nickname, the admin
 * and admin nickname, a ver String and an int confirm. The five Strings and then the int follow
 * the base notice fields in the parcel.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice of a member's answer to an invitation into the group.
 */
public class ECReplyInviteGroupMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECReplyInviteGroupMsg> CREATOR = new Parcelable.Creator<ECReplyInviteGroupMsg>() {
        @Override
        public ECReplyInviteGroupMsg createFromParcel(Parcel parcel) {
            return new ECReplyInviteGroupMsg(parcel);
        }

        @Override
        public ECReplyInviteGroupMsg[] newArray(int size) {
            return new ECReplyInviteGroupMsg[size];
        }
    };
    private String member;
    private String nickName;
    private String admin;
    private String adminNickName;
    private String ver;
    private int confirm;

    public ECReplyInviteGroupMsg() {
        super(ECGroupMessageType.REPLY_INVITE);
    }

    /**
     * Reads the five Strings in writeToParcel's order and the int last. Reordering the Strings
     * goes unnoticed, while moving the int among them would misread the parcel from that point on.
     */
    protected ECReplyInviteGroupMsg(Parcel in) {
        super(in);
        this.member = in.readString();
        this.nickName = in.readString();
        this.admin = in.readString();
        this.adminNickName = in.readString();
        this.ver = in.readString();
        // confirm is kept as the raw int it arrived as; no value is interpreted here.
        this.confirm = in.readInt();
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setAdminNickName(String adminNickName) {
        this.adminNickName = adminNickName;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
        dest.writeString(nickName);
        dest.writeString(admin);
        dest.writeString(adminNickName);
        dest.writeString(ver);
        dest.writeInt(confirm);
    }
}
