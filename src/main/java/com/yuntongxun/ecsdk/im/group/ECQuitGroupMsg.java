/*
 * Group notice whose type is fixed to QUIT, naming the member who left and that member's nickname.
 * Both Strings follow the base notice fields, member first.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member left the group.
 */
public class ECQuitGroupMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECQuitGroupMsg> CREATOR = new Parcelable.Creator<ECQuitGroupMsg>() {
        @Override
        public ECQuitGroupMsg createFromParcel(Parcel parcel) {
            return new ECQuitGroupMsg(parcel);
        }

        @Override
        public ECQuitGroupMsg[] newArray(int size) {
            return new ECQuitGroupMsg[size];
        }
    };
    private String member;
    private String nickName;

    public ECQuitGroupMsg() {
        super(ECGroupMessageType.QUIT);
    }

    /**
     * Must mirror writeToParcel; swapping the two reads would exchange member and nickName without
     * any error.
     */
    protected ECQuitGroupMsg(Parcel in) {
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
