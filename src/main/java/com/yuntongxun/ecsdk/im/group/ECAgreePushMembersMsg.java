/*
 * Represents a group notice of type AGREE_PUSH_ALL that carries an admin, a member with a
 * nickname, a declared text, an ext string, an int confirm value and a list of invited members.
 * When marshalling, ECGroupNoticeMessage handles its own fields first. This class then writes
 * declared, member, admin, nickName, ext, confirm and the list, and the parcel constructor reads
 * them back in the same order.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ECAgreePushMembersMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECAgreePushMembersMsg> CREATOR = new Parcelable.Creator<ECAgreePushMembersMsg>() {
        @Override // android.os.Parcelable.Creator
        public final ECAgreePushMembersMsg createFromParcel(Parcel parcel) {
            return new ECAgreePushMembersMsg(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final ECAgreePushMembersMsg[] newArray(int i) {
            return new ECAgreePushMembersMsg[i];
        }
    };
    private String admin;
    private int confirm;
    private String declared;
    private String ext;
    /**
     * Each entry is an ECInviteMember. The list may be null: writeTypedList stores a null list as
     * a count of -1, and createTypedArrayList turns that back into null rather than an empty list.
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
     * The no-argument constructor is the only one here that names the notice type. The parcel
     * constructor leaves everything belonging to the parent to super(parcel).
     */
    public ECAgreePushMembersMsg() {
        super(ECGroupNoticeMessage.ECGroupMessageType.AGREE_PUSH_ALL);
    }

    protected ECAgreePushMembersMsg(Parcel parcel) {
        super(parcel);
        this.declared = parcel.readString();
        this.member = parcel.readString();
        this.admin = parcel.readString();
        this.nickName = parcel.readString();
        this.ext = parcel.readString();
        this.confirm = parcel.readInt();
        // The list comes last, after the int, to match writeTypedList at the end of writeToParcel.
        // A new field has to be added at the same position in both methods, or every value after
        // it is misread.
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
