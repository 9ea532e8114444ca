/*
 * Video meeting cut-off notice. The public constructor fixes its type to CUT; after parceling, the
 * Parcel constructor gets the type back from the stream through the base class rather than setting
 * it again.
 */
package com.yuntongxun.ecsdk.meeting.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that the video meeting was cut off.
 */
public class ECVideoMeetingCutMsg extends ECVideoMeetingMsg {
    public static final Parcelable.Creator<ECVideoMeetingCutMsg> CREATOR = new Parcelable.Creator<ECVideoMeetingCutMsg>() {
        @Override
        public ECVideoMeetingCutMsg createFromParcel(Parcel parcel) {
            return new ECVideoMeetingCutMsg(parcel);
        }

        @Override
        public ECVideoMeetingCutMsg[] newArray(int size) {
            return new ECVideoMeetingCutMsg[size];
        }
    };

    public ECVideoMeetingCutMsg() {
        super(ECVideoMeetingMsgType.CUT);
    }

    protected ECVideoMeetingCutMsg(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing after the base fields.
        super.writeToParcel(dest, flags);
    }
}
