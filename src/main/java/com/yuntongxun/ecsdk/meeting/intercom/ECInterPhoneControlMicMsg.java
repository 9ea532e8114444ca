/*
 * Carries which member took the intercom microphone through an Android Parcel. writeToParcel
 * appends the member string after the base fields, and CREATOR rebuilds the message through the
 * Parcel constructor, which reads them in that same order.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member took the intercom microphone.
 */
public class ECInterPhoneControlMicMsg extends ECInterPhoneMeetingMsg {
    public static final Parcelable.Creator<ECInterPhoneControlMicMsg> CREATOR = new Parcelable.Creator<ECInterPhoneControlMicMsg>() {
        @Override
        public ECInterPhoneControlMicMsg createFromParcel(Parcel parcel) {
            return new ECInterPhoneControlMicMsg(parcel);
        }

        @Override
        public ECInterPhoneControlMicMsg[] newArray(int size) {
            return new ECInterPhoneControlMicMsg[size];
        }
    };
    private String who;

    public ECInterPhoneControlMicMsg() {
    }

    protected ECInterPhoneControlMicMsg(Parcel in) {
        super(in);
        // Must stay after super(in), mirroring writeToParcel, or the string would be read from the
        // base fields' bytes.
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
