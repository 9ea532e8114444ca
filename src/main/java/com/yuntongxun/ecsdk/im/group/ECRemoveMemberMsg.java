/*
 * Group notice whose type is fixed to REMOVE_MEMBER, naming the removed member and nickname and
 * the admin and admin nickname who removed them. The four Strings follow the base notice fields in
 * the parcel.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that an admin removed a member from the group.
 */
public class ECRemoveMemberMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECRemoveMemberMsg> CREATOR = new Parcelable.Creator<ECRemoveMemberMsg>() {
        @Override
        public ECRemoveMemberMsg createFromParcel(Parcel parcel) {
            return new ECRemoveMemberMsg(parcel);
        }

        @Override
        public ECRemoveMemberMsg[] newArray(int size) {
            return new ECRemoveMemberMsg[size];
        }
    };
    private String member;
    private String nickName;
    private String admin;
    private String adminNickName;

    public ECRemoveMemberMsg() {
        super(ECGroupMessageType.REMOVE_MEMBER);
    }

    /**
     * Reads member, nickName, admin, adminNickName in writeToParcel's order. Since all four are
     * Strings, swapping the member and admin pairs on one side would silently report the admin as
     * the one removed.
     */
    protected ECRemoveMemberMsg(Parcel in) {
        super(in);
        this.member = in.readString();
        this.nickName = in.readString();
        this.admin = in.readString();
        this.adminNickName = in.readString();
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

    /**
     * The parent header is written first so that the super(in) call in the parcel constructor
     * consumes it before these fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
        dest.writeString(nickName);
        dest.writeString(admin);
        dest.writeString(adminNickName);
    }
}
