/*
 * Carries who joined the intercom through an Android Parcel. CREATOR hands the parcel to the
 * protected constructor, which reads the base fields first and then the member string that
 * writeToParcel wrote last.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member joined the intercom.
 */
public class ECInterPhoneJoinMsg extends ECInterPhoneMeetingMsg {
    public static final Parcelable.Creator<ECInterPhoneJoinMsg> CREATOR = new Parcelable.Creator<ECInterPhoneJoinMsg>() {
        @Override
        public ECInterPhoneJoinMsg createFromParcel(Parcel parcel) {
            return new ECInterPhoneJoinMsg(parcel);
        }

        @Override
        public ECInterPhoneJoinMsg[] newArray(int size) {
            return new ECInterPhoneJoinMsg[size];
        }
    };
    private String who;

    public ECInterPhoneJoinMsg() {
    }

    protected ECInterPhoneJoinMsg(Parcel in) {
        super(in);
        // The order matches writeToParcel: base fields, then who. Any field added later must go at
        // the same position on both sides.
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
