/*
 * Represents a group notice of type INVITE_ALL with an admin, the admin's nickname, a declared
 * text and a list of invited members. After ECGroupNoticeMessage marshals its own part,
 * writeToParcel appends this class's values. The parcel constructor reads them back in exactly the
 * mirrored sequence, so any edit to one method needs the same edit in the other.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ECBatchInviterMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECBatchInviterMsg> CREATOR = new Parcelable.Creator<ECBatchInviterMsg>() {
        @Override // android.os.Parcelable.Creator
        public final ECBatchInviterMsg createFromParcel(Parcel parcel) {
            return new ECBatchInviterMsg(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final ECBatchInviterMsg[] newArray(int i) {
            return new ECBatchInviterMsg[i];
        }
    };
    private String admin;
    private String adminNickName;
    private String declared;
    /**
     * May be null. A null list is written as a count of -1 and read back as null, not as an empty
     * list.
     */
    private List<ECInviteMember> list;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getAdmin() {
        return this.admin;
    }

    public String getAdminNickName() {
        return this.adminNickName;
    }

    public String getDeclared() {
        return this.declared;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this notice.
     */
    public List<ECInviteMember> getList() {
        return this.list;
    }

    public void setAdmin(String str) {
        this.admin = str;
    }

    public void setAdminNickName(String str) {
        this.adminNickName = str;
    }

    public void setDeclared(String str) {
        this.declared = str;
    }

    public void setList(List<ECInviteMember> list) {
        this.list = list;
    }

    public ECBatchInviterMsg() {
        super(ECGroupNoticeMessage.ECGroupMessageType.INVITE_ALL);
    }

    protected ECBatchInviterMsg(Parcel parcel) {
        super(parcel);
        this.admin = parcel.readString();
        this.declared = parcel.readString();
        // ECInviteMember.CREATOR rebuilds each entry by reading its member and nickName strings in
        // turn.
        this.list = parcel.createTypedArrayList(ECInviteMember.CREATOR);
        this.admin = parcel.readString();
        this.adminNickName = parcel.readString();
    }

    @Override // com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.admin);
        parcel.writeString(this.declared);
        parcel.writeTypedList(this.list);
        parcel.writeString(this.admin);
        parcel.writeString(this.adminNickName);
    }
}
