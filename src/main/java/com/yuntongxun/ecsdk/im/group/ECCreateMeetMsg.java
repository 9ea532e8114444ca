/*
 * Carries a meeting-related group notice: ext, member and nickname, an invited-member list, the
 * admin and the admin's nickname. The int constructor maps a numeric code to one of four meeting
 * notice types. The Parcel pair handles the parent's fields first, then ext, member, nickName,
 * list, admin and adminNickName in that order.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ECCreateMeetMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECCreateMeetMsg> CREATOR = new ECCreateMeetMsg$1();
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
     * Sets no notice type of its own. Use the int constructor or the inherited setType when the
     * type matters.
     */
    public ECCreateMeetMsg() {
    }

    /**
     * Codes 21 to 24 map to CREATE_MEET, JOIN_MEET, QUIT_MEET and DEL_MEET. Any other code returns
     * without calling setType. For example, new ECCreateMeetMsg(23) becomes QUIT_MEET, while 25
     * leaves the type untouched.
     */
    public ECCreateMeetMsg(int i) {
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

    protected ECCreateMeetMsg(Parcel parcel) {
        super(parcel);
        this.ext = parcel.readString();
        this.member = parcel.readString();
        this.nickName = parcel.readString();
        // The list sits between strings, so reader and writer must agree on its position. A null
        // list round-trips as null through the -1 count.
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
