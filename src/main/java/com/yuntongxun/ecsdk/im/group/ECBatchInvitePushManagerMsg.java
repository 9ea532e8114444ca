/*
 * Represents a group notice of type INVITE_PUSH_MANAGER with an admin, a member and nickname, a
 * declared text, an ext string, an int confirm value and a list of invited members. writeToParcel
 * first lets ECGroupNoticeMessage write its part, then writes five strings, the int and the list.
 * The parcel constructor consumes them in exactly that order.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ECBatchInvitePushManagerMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECBatchInvitePushManagerMsg> CREATOR = new Parcelable.Creator<ECBatchInvitePushManagerMsg>() {
        @Override // android.os.Parcelable.Creator
        public final ECBatchInvitePushManagerMsg createFromParcel(Parcel parcel) {
            return new ECBatchInvitePushManagerMsg(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final ECBatchInvitePushManagerMsg[] newArray(int i) {
            return new ECBatchInvitePushManagerMsg[i];
        }
    };
    private String admin;
    private int confirm;
    private String declared;
    private String ext;
    /**
     * The getter returns this same reference, so a caller that edits the returned list changes
     * this notice. A null list survives a parcel round trip as null.
     */
    private List<ECInviteMember> list;
    private String member;
    private String nickName;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getAdmin() {
        return this.admin;
    }

    public int getConfirm() {
        return this.confirm;
    }

    public String getDeclared() {
        return this.declared;
    }

    public String getExt() {
        return this.ext;
    }

    public List<ECInviteMember> getList() {
        return this.list;
    }

    public String getMember() {
        return this.member;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setAdmin(String str) {
        this.admin = str;
    }

    public void setConfirm(int i) {
        this.confirm = i;
    }

    public void setDeclared(String str) {
        this.declared = str;
    }

    public void setExt(String str) {
        this.ext = str;
    }

    public void setList(List<ECInviteMember> list) {
        this.list = list;
    }

    public void setMember(String str) {
        this.member = str;
    }

    public void setNickName(String str) {
        this.nickName = str;
    }

    /**
     * Passes the fixed notice type to the parent. The parcel constructor instead hands all parent
     * state to super(parcel) before reading this class's own values.
     */
    public ECBatchInvitePushManagerMsg() {
        super(ECGroupNoticeMessage.ECGroupMessageType.INVITE_PUSH_MANAGER);
    }

    protected ECBatchInvitePushManagerMsg(Parcel parcel) {
        super(parcel);
        this.declared = parcel.readString();
        this.member = parcel.readString();
        this.admin = parcel.readString();
        this.nickName = parcel.readString();
        this.ext = parcel.readString();
        this.confirm = parcel.readInt();
        // createTypedArrayList reads a count and then asks ECInviteMember.CREATOR to rebuild that
        // many entries. Any field added later belongs after this call and after writeTypedList, in
        // matching order.
        this.list = parcel.createTypedArrayList(ECInviteMember.CREATOR);
    }

    @Override // com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.declared);
        parcel.writeString(this.member);
        parcel.writeString(this.admin);
        parcel.writeString(this.nickName);
        parcel.writeString(this.ext);
        parcel.writeInt(this.confirm);
        parcel.writeTypedList(this.list);
    }
}
