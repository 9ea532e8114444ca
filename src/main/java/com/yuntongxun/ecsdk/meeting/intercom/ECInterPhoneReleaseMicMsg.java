/*
 * Carries who released the intercom microphone through an Android Parcel. writeToParcel appends
 * the member string after the base fields, and the Parcel constructor that CREATOR calls reads it
 * back from the same place.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member released the intercom microphone.
 */
public class ECInterPhoneReleaseMicMsg extends ECInterPhoneMeetingMsg {
    public static final Parcelable.Creator<ECInterPhoneReleaseMicMsg> CREATOR = new Parcelable.Creator<ECInterPhoneReleaseMicMsg>() {
        @Override
        public ECInterPhoneReleaseMicMsg createFromParcel(Parcel parcel) {
            return new ECInterPhoneReleaseMicMsg(parcel);
        }

        @Override
        public ECInterPhoneReleaseMicMsg[] newArray(int size) {
            return new ECInterPhoneReleaseMicMsg[size];
        }
    };
    private String who;

    public ECInterPhoneReleaseMicMsg() {
    }

    protected ECInterPhoneReleaseMicMsg(Parcel in) {
        super(in);
        // Read only after super(in) has consumed the base fields; reading earlier would take the
        // wrong bytes.
        this.who = in.readString();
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
