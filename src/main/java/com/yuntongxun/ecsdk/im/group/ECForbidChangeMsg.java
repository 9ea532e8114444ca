/*
 * Carries a group notice about speaking restrictions, holding ext, member, nickname, admin and
 * admin nickname strings. An int code picks one of four restriction notice types. The Parcel pair
 * marshals the parent's fields, then these five strings in the order ext, member, nickName, admin,
 * adminNickName.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

public class ECForbidChangeMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECForbidChangeMsg> CREATOR = new Parcelable.Creator<ECForbidChangeMsg>() {
        @Override // android.os.Parcelable.Creator
        public final ECForbidChangeMsg createFromParcel(Parcel parcel) {
            return new ECForbidChangeMsg(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final ECForbidChangeMsg[] newArray(int i) {
            return new ECForbidChangeMsg[i];
        }
    };
    private String admin;
    private String adminNickName;
    private String ext;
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

    public void setMember(String str) {
        this.member = str;
    }

    public void setNickName(String str) {
        this.nickName = str;
    }

    /**
     * Sets no notice type itself; pick one with the int constructor or the inherited setType.
     */
    public ECForbidChangeMsg() {
    }

    /**
     * Code 17 maps to FORBID, 18 to ALL_FORBID, 19 to NOT_FORBID and 20 to NOT_ALL_FORBID. Any
     * other value, such as 21, returns without calling setType.
     */
    public ECForbidChangeMsg(int i) {
        switch (i) {
            case 17:
                setType(ECGroupNoticeMessage.ECGroupMessageType.FORBID);
                return;
            case 18:
                setType(ECGroupNoticeMessage.ECGroupMessageType.ALL_FORBID);
                return;
            case 19:
                setType(ECGroupNoticeMessage.ECGroupMessageType.NOT_FORBID);
                return;
            case 20:
                setType(ECGroupNoticeMessage.ECGroupMessageType.NOT_ALL_FORBID);
                return;
            default:
                return;
        }
    }

    /**
     * All five values are strings, so reading them out of order would not fail but would silently
     * place one field's value into another. This constructor must follow writeToParcel exactly,
     * after super(parcel) has consumed the parent's part.
     */
    protected ECForbidChangeMsg(Parcel parcel) {
        super(parcel);
        this.ext = parcel.readString();
        this.member = parcel.readString();
        this.nickName = parcel.readString();
        this.admin = parcel.readString();
        this.adminNickName = parcel.readString();
    }

    @Override // com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.ext);
        parcel.writeString(this.member);
        parcel.writeString(this.nickName);
        parcel.writeString(this.admin);
        parcel.writeString(this.adminNickName);
    }
}
