/*
 * Group notice whose type is fixed to CHANGE_ADMIN, carrying the member and that member's
 * nickname. After the base notice fields, member is written and read first, then nickname.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that the group's owner changed to member.
 */
public class ECChangeAdminMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECChangeAdminMsg> CREATOR = new Parcelable.Creator<ECChangeAdminMsg>() {
        @Override
        public ECChangeAdminMsg createFromParcel(Parcel parcel) {
            return new ECChangeAdminMsg(parcel);
        }

        @Override
        public ECChangeAdminMsg[] newArray(int size) {
            return new ECChangeAdminMsg[size];
        }
    };
    private String member;
    private String nickName;

    public ECChangeAdminMsg() {
        super(ECGroupMessageType.CHANGE_ADMIN);
    }

    protected ECChangeAdminMsg(Parcel in) {
        // Both fields are Strings, so swapping the read order would not fail but would silently
        // exchange member and nickName.
        super(in);
        this.member = in.readString();
        this.nickName = in.readString();
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
        dest.writeString(nickName);
    }
}
