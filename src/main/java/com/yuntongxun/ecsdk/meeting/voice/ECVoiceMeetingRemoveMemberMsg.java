/*
 * Carries a member removed from a voice meeting and the mobile flag, with getters and setters for
 * both. writeToParcel appends the member string and then the flag as an int after the base fields,
 * and the Parcel constructor that CREATOR calls reads them back in that order.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member was removed from the voice meeting.
 */
public class ECVoiceMeetingRemoveMemberMsg extends ECVoiceMeetingMsg {
    public static final Parcelable.Creator<ECVoiceMeetingRemoveMemberMsg> CREATOR = new Parcelable.Creator<ECVoiceMeetingRemoveMemberMsg>() {
        @Override
        public ECVoiceMeetingRemoveMemberMsg createFromParcel(Parcel parcel) {
            return new ECVoiceMeetingRemoveMemberMsg(parcel);
        }

        @Override
        public ECVoiceMeetingRemoveMemberMsg[] newArray(int size) {
            return new ECVoiceMeetingRemoveMemberMsg[size];
        }
    };
    private String who;
    private boolean isMobile;

    public ECVoiceMeetingRemoveMemberMsg() {
    }

    protected ECVoiceMeetingRemoveMemberMsg(Parcel in) {
        super(in);
        this.who = in.readString();
        // The int becomes true only when it is 1; writeToParcel writes 1 for true and 0 for false.
        this.isMobile = in.readInt() == 1;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(who);
        dest.writeInt(isMobile ? 1 : 0);
    }
}
