/*
 * Voice meeting dismissal notice with no fields of its own, parceled with only the base message's
 * data and rebuilt by CREATOR through the Parcel constructor.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that the voice meeting was dismissed.
 */
public class ECVoiceMeetingDeleteMsg extends ECVoiceMeetingMsg {
    public static final Parcelable.Creator<ECVoiceMeetingDeleteMsg> CREATOR = new Parcelable.Creator<ECVoiceMeetingDeleteMsg>() {
        @Override
        public ECVoiceMeetingDeleteMsg createFromParcel(Parcel parcel) {
            return new ECVoiceMeetingDeleteMsg(parcel);
        }

        @Override
        public ECVoiceMeetingDeleteMsg[] newArray(int size) {
            return new ECVoiceMeetingDeleteMsg[size];
        }
    };

    public ECVoiceMeetingDeleteMsg() {
    }

    protected ECVoiceMeetingDeleteMsg(Parcel in) {
        super(in);
    }

    /**
     * Nothing is appended after the base fields, so the constructor reads nothing after super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
