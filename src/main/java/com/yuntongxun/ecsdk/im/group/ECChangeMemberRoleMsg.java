/*
 * Group notice of type CHANGE_MEMBER_ROLE naming the member and nickname, the role text, and the
 * admin and admin nickname. All five values are Strings written after the base notice fields.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member's role changed; roleMsg holds the new role.
 */
public class ECChangeMemberRoleMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECChangeMemberRoleMsg> CREATOR = new Parcelable.Creator<ECChangeMemberRoleMsg>() {
        @Override
        public ECChangeMemberRoleMsg createFromParcel(Parcel parcel) {
            return new ECChangeMemberRoleMsg(parcel);
        }

        @Override
        public ECChangeMemberRoleMsg[] newArray(int size) {
            return new ECChangeMemberRoleMsg[size];
        }
    };
    private String member;
    private String nickName;
    private String roleMsg;
    private String admin;
    private String adminNickName;

    public ECChangeMemberRoleMsg() {
        super(ECGroupMessageType.CHANGE_MEMBER_ROLE);
    }

    /**
     * Reads member, nickName, roleMsg, admin, adminNickName in the exact order writeToParcel
     * writes them. Because every field is a String, a mismatch raises no error and instead hands
     * each field its neighbour's value.
     */
    protected ECChangeMemberRoleMsg(Parcel in) {
        super(in);
        this.member = in.readString();
        this.nickName = in.readString();
        this.roleMsg = in.readString();
        this.admin = in.readString();
        this.adminNickName = in.readString();
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoleMsg(String roleMsg) {
        this.roleMsg = roleMsg;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setAdminNickName(String adminNickName) {
        this.adminNickName = adminNickName;
    }

    /**
     * Calls the parent first so that the base header always comes before these five strings,
     * matching the parcel constructor's super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
        dest.writeString(nickName);
        dest.writeString(roleMsg);
        dest.writeString(admin);
        dest.writeString(adminNickName);
    }
}
