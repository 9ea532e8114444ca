/*
 * Carries the members named in a stopped screen share in a video meeting, tagged with the
 * cancel-share message type. It passes through a Parcel with the parent's fields first, then the
 * who array.
 */
package com.yuntongxun.ecsdk.meeting.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 停止屏幕共享消息
 */

public class ECVideoMeetingScreenStopPubMsg extends ECVideoMeetingMsg {

    private String[] who;

    /**
     * Reads the parent's fields before who, which mirrors the order in writeToParcel.
     */
    protected ECVideoMeetingScreenStopPubMsg(Parcel in) {
        super(in);
        who = in.createStringArray();
    }

    public ECVideoMeetingScreenStopPubMsg() {
        super(ECVideoMeetingMsgType.ScreenVideo_CancelShare);
    }


    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ECVideoMeetingScreenStopPubMsg> CREATOR = new Parcelable.Creator<ECVideoMeetingScreenStopPubMsg>() {
        @Override
        public ECVideoMeetingScreenStopPubMsg createFromParcel(Parcel in) {
            return new ECVideoMeetingScreenStopPubMsg(in);
        }

        @Override
        public ECVideoMeetingScreenStopPubMsg[] newArray(int size) {
            return new ECVideoMeetingScreenStopPubMsg[size];
        }
    };

    public String[] getWho() {
        return who;
    }

    public void setWho(String[] who) {
        this.who = who;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first; the Parcel constructor depends on this order.
        super.writeToParcel(dest, flags);
        dest.writeStringArray(who);
    }
}
