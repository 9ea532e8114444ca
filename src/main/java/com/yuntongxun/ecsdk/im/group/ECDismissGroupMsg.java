/*
 * Group notice whose type is fixed to DISMISS, holding an admin and a nickname. Both Strings
 * follow the base notice fields, admin first.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that the group was dismissed, and by whom.
 */
public class ECDismissGroupMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECDismissGroupMsg> CREATOR = new Parcelable.Creator<ECDismissGroupMsg>() {
        @Override
        public ECDismissGroupMsg createFromParcel(Parcel parcel) {
            return new ECDismissGroupMsg(parcel);
        }

        @Override
        public ECDismissGroupMsg[] newArray(int size) {
            return new ECDismissGroupMsg[size];
        }
    };
    private String admin;
    private String nickname;

    public ECDismissGroupMsg() {
        super(ECGroupMessageType.DISMISS);
    }

    /**
     * Must stay in step with writeToParcel; since both fields are Strings, swapping them would
     * exchange the values without any error.
     */
    protected ECDismissGroupMsg(Parcel in) {
        super(in);
        this.admin = in.readString();
        this.nickname = in.readString();
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(admin);
        dest.writeString(nickname);
    }
}
