/*
 * Group notice that holds a member, a modifyDoc text, a nickname, an admin and the admin's
 * nickname. Its type is MODIFY_GROUP unless a subclass supplies another through the protected type
 * constructor. The five Strings follow the base notice fields in the parcel, and a subclass that
 * adds no fields inherits this layout unchanged.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that the group's details changed; modifyDoc holds the changed fields.
 */
public class ECModifyGroupMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECModifyGroupMsg> CREATOR = new Parcelable.Creator<ECModifyGroupMsg>() {
        @Override
        public ECModifyGroupMsg createFromParcel(Parcel parcel) {
            return new ECModifyGroupMsg(parcel);
        }

        @Override
        public ECModifyGroupMsg[] newArray(int size) {
            return new ECModifyGroupMsg[size];
        }
    };
    private String member;
    private String modifyDoc;
    private String nickName;
    private String admin;
    private String adminNickName;

    public ECModifyGroupMsg() {
        // Delegates to the type constructor so that both creation paths set the type in one place.
        this(ECGroupMessageType.MODIFY_GROUP);
    }

    /**
     * Lets a subclass such as ECModifyGroupMemberMsg keep these fields under its own notice type.
     */
    protected ECModifyGroupMsg(ECGroupMessageType type) {
        super(type);
    }

    /**
     * This read order also serves ECModifyGroupMemberMsg, so changing it changes both notices'
     * parcel form.
     */
    protected ECModifyGroupMsg(Parcel in) {
        super(in);
        this.member = in.readString();
        this.modifyDoc = in.readString();
        this.nickName = in.readString();
        this.admin = in.readString();
        this.adminNickName = in.readString();
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setModifyDoc(String modifyDoc) {
        this.modifyDoc = modifyDoc;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
        dest.writeString(modifyDoc);
        dest.writeString(nickName);
        dest.writeString(admin);
        dest.writeString(adminNickName);
    }
}
