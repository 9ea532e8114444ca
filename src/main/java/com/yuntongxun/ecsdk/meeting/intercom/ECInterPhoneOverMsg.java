/*
 * Intercom end notice that adds no fields: its parcel holds only the base message's data, written
 * by writeToParcel and read back by the constructor that CREATOR calls.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that the intercom ended.
 */
public class ECInterPhoneOverMsg extends ECInterPhoneMeetingMsg {
    public static final Parcelable.Creator<ECInterPhoneOverMsg> CREATOR = new Parcelable.Creator<ECInterPhoneOverMsg>() {
        @Override
        public ECInterPhoneOverMsg createFromParcel(Parcel parcel) {
            return new ECInterPhoneOverMsg(parcel);
        }

        @Override
        public ECInterPhoneOverMsg[] newArray(int size) {
            return new ECInterPhoneOverMsg[size];
        }
    };

    public ECInterPhoneOverMsg() {
    }

    protected ECInterPhoneOverMsg(Parcel in) {
        super(in);
    }

    /**
     * Adds nothing after the base fields, so the Parcel constructor needs only super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
