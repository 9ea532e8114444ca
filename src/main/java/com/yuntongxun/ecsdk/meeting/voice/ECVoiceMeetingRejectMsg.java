/*
 * Carries a voice meeting rejection: who rejected, the mobile flag and the public reason code.
 * These are parceled after the base fields in that order and read back the same way by the Parcel
 * constructor that CREATOR calls.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that an invited member rejected the voice meeting; code is the reason.
 */
public class ECVoiceMeetingRejectMsg extends ECVoiceMeetingMsg {
    public static final Parcelable.Creator<ECVoiceMeetingRejectMsg> CREATOR = new Parcelable.Creator<ECVoiceMeetingRejectMsg>() {
        @Override
        public ECVoiceMeetingRejectMsg createFromParcel(Parcel parcel) {
            return new ECVoiceMeetingRejectMsg(parcel);
        }

        @Override
        public ECVoiceMeetingRejectMsg[] newArray(int size) {
            return new ECVoiceMeetingRejectMsg[size];
        }
    };
    private String who;
    private boolean isMobile;
    /**
     * Public with no setter, so callers assign it directly; it is parceled as a plain int.
     */
    public int code;

    public ECVoiceMeetingRejectMsg() {
    }

    protected ECVoiceMeetingRejectMsg(Parcel in) {
        super(in);
        this.who = in.readString();
        this.isMobile = in.readInt() == 1;
        // Read last, matching writeInt(code) at the end of writeToParcel.
        this.code = in.readInt();
    }

    public void setWho(String who) {
        this.who = who;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(who);
        dest.writeInt(isMobile ? 1 : 0);
        dest.writeInt(code);
    }
}
