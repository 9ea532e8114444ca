/*
 * Carries an intercom invitation's inviter and time through an Android Parcel. writeToParcel
 * appends from and then time after the base fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Invitation into an intercom: who invites and when (milliseconds).
 */
public class ECInterPhoneInviteMsg extends ECInterPhoneMeetingMsg {
    public static final Parcelable.Creator<ECInterPhoneInviteMsg> CREATOR = new Parcelable.Creator<ECInterPhoneInviteMsg>() {
        @Override
        public ECInterPhoneInviteMsg createFromParcel(Parcel parcel) {
            return new ECInterPhoneInviteMsg(parcel);
        }

        @Override
        public ECInterPhoneInviteMsg[] newArray(int size) {
            return new ECInterPhoneInviteMsg[size];
        }
    };
    private String from;
    private long time;

    public ECInterPhoneInviteMsg() {
    }

    protected ECInterPhoneInviteMsg(Parcel in) {
        super(in);
        // The string comes before the long here, as in writeToParcel; swapping either side would
        // misread both values.
        this.from = in.readString();
        this.time = in.readLong();
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(from);
        // Written as a full 64-bit long, so millisecond times need no narrowing.
        dest.writeLong(time);
    }
}
