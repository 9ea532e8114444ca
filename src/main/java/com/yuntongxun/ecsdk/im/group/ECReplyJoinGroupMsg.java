/*
 * Group notice whose type is fixed to REPLY_JOIN, carrying the member and nickname, the admin, and
 * an int confirm. The three Strings and then the int follow the base notice fields in the parcel.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice of an admin's answer to a request to join the group.
 */
public class ECReplyJoinGroupMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECReplyJoinGroupMsg> CREATOR = new Parcelable.Creator<ECReplyJoinGroupMsg>() {
        @Override
        public ECReplyJoinGroupMsg createFromParcel(Parcel parcel) {
            return new ECReplyJoinGroupMsg(parcel);
        }

        @Override
        public ECReplyJoinGroupMsg[] newArray(int size) {
            return new ECReplyJoinGroupMsg[size];
        }
    };
    private String member;
    private String nickName;
    private String admin;
    private int confirm;

    public ECReplyJoinGroupMsg() {
        super(ECGroupMessageType.REPLY_JOIN);
    }

    /**
     * Read order member, nickName, admin, confirm must match writeToParcel; the three Strings
     * could be swapped without error.
     */
    protected ECReplyJoinGroupMsg(Parcel in) {
        super(in);
        this.member = in.readString();
        this.nickName = in.readString();
        this.admin = in.readString();
        // confirm is copied unchanged; this class attaches no meaning to its values.
        this.confirm = in.readInt();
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

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
        dest.writeString(nickName);
        dest.writeString(admin);
        dest.writeInt(confirm);
    }
}
