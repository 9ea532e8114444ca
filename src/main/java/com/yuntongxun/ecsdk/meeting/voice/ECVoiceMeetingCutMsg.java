/*
 * Voice meeting cut-off notice with no fields of its own; CREATOR rebuilds it through the Parcel
 * constructor, which reads only what the base message wrote.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that the voice meeting was cut off.
 */
public class ECVoiceMeetingCutMsg extends ECVoiceMeetingMsg {
    public static final Parcelable.Creator<ECVoiceMeetingCutMsg> CREATOR = new Parcelable.Creator<ECVoiceMeetingCutMsg>() {
        @Override
        public ECVoiceMeetingCutMsg createFromParcel(Parcel parcel) {
            return new ECVoiceMeetingCutMsg(parcel);
        }

        @Override
        public ECVoiceMeetingCutMsg[] newArray(int size) {
            return new ECVoiceMeetingCutMsg[size];
        }
    };

    public ECVoiceMeetingCutMsg() {
    }

    protected ECVoiceMeetingCutMsg(Parcel in) {
        super(in);
    }

    /**
     * Writes only the base fields, matching a Parcel constructor that stops at super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
