/*
 * Intercom cut-off notice with no fields of its own: it parcels only what the base message writes,
 * and CREATOR rebuilds it through the Parcel constructor.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that the intercom was cut off.
 */
public class ECInterPhoneCutMsg extends ECInterPhoneMeetingMsg {
    public static final Parcelable.Creator<ECInterPhoneCutMsg> CREATOR = new Parcelable.Creator<ECInterPhoneCutMsg>() {
        @Override
        public ECInterPhoneCutMsg createFromParcel(Parcel parcel) {
            return new ECInterPhoneCutMsg(parcel);
        }

        @Override
        public ECInterPhoneCutMsg[] newArray(int size) {
            return new ECInterPhoneCutMsg[size];
        }
    };

    public ECInterPhoneCutMsg() {
    }

    protected ECInterPhoneCutMsg(Parcel in) {
        super(in);
    }

    /**
     * Writes only the base fields, so the Parcel constructor reads nothing beyond super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
