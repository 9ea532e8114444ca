/*
 * Models a meeting-related group notice holding ext, member, nickname, a list of invited members,
 * admin and admin nickname. An int code selects one of four meeting notice types. Parceling lets
 * ECGroupNoticeMessage go first, then writes ext, member, nickName, the list, admin and
 * adminNickName, and reads them back in that exact order.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ECDelMeetMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECDelMeetMsg> CREATOR = new ECDelMeetMsg$1();
    private String admin;
    private String adminNickName;
    private String ext;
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

    public String getAdminNickName() {
        return this.adminNickName;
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

    public void setAdminNickName(String str) {
        this.adminNickName = str;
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
     * Leaves the notice type alone, so callers that need one must use the int constructor or
     * setType.
     */
    public ECDelMeetMsg() {
    }

    /**
     * For example, 21 gives CREATE_MEET and 24 gives DEL_MEET. Codes below 21 or above 24 fall to
     * the default branch, which returns without calling setType.
     */
    public ECDelMeetMsg(int i) {
        switch (i) {
            case 21:
                setType(ECGroupNoticeMessage.ECGroupMessageType.CREATE_MEET);
                return;
            case 22:
                setType(ECGroupNoticeMessage.ECGroupMessageType.JOIN_MEET);
                return;
            case 23:
                setType(ECGroupNoticeMessage.ECGroupMessageType.QUIT_MEET);
                return;
            case 24:
                setType(ECGroupNoticeMessage.ECGroupMessageType.DEL_MEET);
                return;
            default:
                return;
        }
    }

    protected ECDelMeetMsg(Parcel parcel) {
        super(parcel);
        this.ext = parcel.readString();
        this.member = parcel.readString();
        this.nickName = parcel.readString();
        // createTypedArrayList reads the count written by writeTypedList, where -1 yields null,
        // then builds each ECInviteMember. The two string reads that follow must stay after it.
        this.list = parcel.createTypedArrayList(ECInviteMember.CREATOR);
        this.admin = parcel.readString();
        this.adminNickName = parcel.readString();
    }

    @Override // com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.ext);
        parcel.writeString(this.member);
        parcel.writeString(this.nickName);
        parcel.writeTypedList(this.list);
        parcel.writeString(this.admin);
        parcel.writeString(this.adminNickName);
    }
}
