/*
 * Carries who left the intercom through an Android Parcel. CREATOR rebuilds the message through
 * the Parcel constructor, which reads the base fields and then the member string, in the order
 * writeToParcel wrote them.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member left the intercom.
 */
public class ECInterPhoneExitMsg extends ECInterPhoneMeetingMsg {
    public static final Parcelable.Creator<ECInterPhoneExitMsg> CREATOR = new Parcelable.Creator<ECInterPhoneExitMsg>() {
        @Override
        public ECInterPhoneExitMsg createFromParcel(Parcel parcel) {
            return new ECInterPhoneExitMsg(parcel);
        }

        @Override
        public ECInterPhoneExitMsg[] newArray(int size) {
            return new ECInterPhoneExitMsg[size];
        }
    };
    private String who;

    public ECInterPhoneExitMsg() {
    }

    protected ECInterPhoneExitMsg(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel appends it after the base fields; a null who
        // round-trips as null.
        this.who = in.readString();
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(who);
    }
}
