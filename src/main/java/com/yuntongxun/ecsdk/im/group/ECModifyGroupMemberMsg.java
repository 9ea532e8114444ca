package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member's card in the group changed; modifyDoc holds the changed fields.
 */
public class ECModifyGroupMemberMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECModifyGroupMemberMsg> CREATOR = new Parcelable.Creator<ECModifyGroupMemberMsg>() {
        @Override
        public ECModifyGroupMemberMsg createFromParcel(Parcel parcel) {
            return new ECModifyGroupMemberMsg(parcel);
        }

        @Override
        public ECModifyGroupMemberMsg[] newArray(int size) {
            return new ECModifyGroupMemberMsg[size];
        }
    };
    private String member;
    private String modifyDoc;
    private String nickName;
    private String admin;
    private String adminNickName;

    public ECModifyGroupMemberMsg() {
        super(ECGroupMessageType.MODIFY_GROUP_MEMBER);
    }

    protected ECModifyGroupMemberMsg(Parcel in) {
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
