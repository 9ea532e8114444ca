/*
 * Carries one member's changed forbid options in a voice meeting, with the mobile flag, through an
 * Android Parcel. writeToParcel appends member, flag and options after the base fields, and the
 * Parcel constructor that CREATOR calls reads them in that order.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member's listen or speak state in the voice meeting changed.
 */
public class ECVoiceMeetingMemberForbidOpt extends ECVoiceMeetingMsg {
    public static final Parcelable.Creator<ECVoiceMeetingMemberForbidOpt> CREATOR = new Parcelable.Creator<ECVoiceMeetingMemberForbidOpt>() {
        @Override
        public ECVoiceMeetingMemberForbidOpt createFromParcel(Parcel parcel) {
            return new ECVoiceMeetingMemberForbidOpt(parcel);
        }

        @Override
        public ECVoiceMeetingMemberForbidOpt[] newArray(int size) {
            return new ECVoiceMeetingMemberForbidOpt[size];
        }
    };
    private String member;
    private boolean isMobile;
    private ForbidOptions forbid;

    public ECVoiceMeetingMemberForbidOpt() {
    }

    protected ECVoiceMeetingMemberForbidOpt(Parcel in) {
        super(in);
        this.member = in.readString();
        // 1 means true, matching the isMobile ? 1 : 0 encoding in writeToParcel.
        this.isMobile = in.readInt() == 1;
        // Last field of the stream, read by readForbid to mirror writeForbid in writeToParcel.
        this.forbid = readForbid(in);
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public void setForbid(ForbidOptions forbid) {
        this.forbid = forbid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(member);
        dest.writeInt(isMobile ? 1 : 0);
        writeForbid(dest, forbid);
    }
}
