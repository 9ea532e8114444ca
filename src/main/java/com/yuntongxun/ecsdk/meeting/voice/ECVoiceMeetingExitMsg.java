/*
 * Carries the members who left a voice meeting and whether they are marked mobile. They are
 * parceled after the base fields as a string array and then an int flag, and CREATOR rebuilds the
 * message through the Parcel constructor in the same order.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that members left the voice meeting.
 */
public class ECVoiceMeetingExitMsg extends ECVoiceMeetingMsg {
    public static final Parcelable.Creator<ECVoiceMeetingExitMsg> CREATOR = new Parcelable.Creator<ECVoiceMeetingExitMsg>() {
        @Override
        public ECVoiceMeetingExitMsg createFromParcel(Parcel parcel) {
            return new ECVoiceMeetingExitMsg(parcel);
        }

        @Override
        public ECVoiceMeetingExitMsg[] newArray(int size) {
            return new ECVoiceMeetingExitMsg[size];
        }
    };
    private String[] whos;
    private boolean isMobile;

    public ECVoiceMeetingExitMsg() {
    }

    protected ECVoiceMeetingExitMsg(Parcel in) {
        super(in);
        this.whos = in.createStringArray();
        // The flag travels as an int: 1 for true, 0 for false, and any other value read counts as
        // false.
        this.isMobile = in.readInt() == 1;
    }

    public void setWhos(String[] whos) {
        this.whos = whos;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(whos);
        dest.writeInt(isMobile ? 1 : 0);
    }
}
