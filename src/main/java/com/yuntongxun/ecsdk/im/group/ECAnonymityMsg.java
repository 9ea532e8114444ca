/*
 * Group notice whose type is fixed to ANONYMITY, naming a member and whether anonymity is on. Both
 * values follow the base notice fields in the parcel and are read back in the order they are
 * written.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member switched anonymity in the group.
 */
public class ECAnonymityMsg extends ECGroupNoticeMessage {
    public static final Parcelable.Creator<ECAnonymityMsg> CREATOR = new Parcelable.Creator<ECAnonymityMsg>() {
        @Override
        public ECAnonymityMsg createFromParcel(Parcel parcel) {
            return new ECAnonymityMsg(parcel);
        }

        @Override
        public ECAnonymityMsg[] newArray(int size) {
            return new ECAnonymityMsg[size];
        }
    };
    private String member;
    private boolean isAnonymity;

    public ECAnonymityMsg() {
        super(ECGroupMessageType.ANONYMITY);
    }

    protected ECAnonymityMsg(Parcel in) {
        super(in);
        this.member = in.readString();
        // The flag travels as an int: writeToParcel writes 1 for true and 0 for false, and only 1
        // reads back as true, so any other int becomes false.
        this.isAnonymity = in.readInt() == 1;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setIsAnonymity(boolean isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
        dest.writeInt(isAnonymity ? 1 : 0);
    }
}
