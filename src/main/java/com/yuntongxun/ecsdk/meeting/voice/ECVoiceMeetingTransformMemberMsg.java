/*
 * Carries a voice meeting member's changed confRole and mem_type, with the mobile flag and
 * userdate, held in fields with getters and setters. Over a Parcel it writes the mobile flag as an
 * int after the base fields, followed by confRole, userdate and mem_type. The Parcel constructor
 * that CREATOR calls reads exactly those four values in the same order.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a member's role or type in the voice meeting changed.
 */
public class ECVoiceMeetingTransformMemberMsg extends ECVoiceMeetingMsg {
    public static final Parcelable.Creator<ECVoiceMeetingTransformMemberMsg> CREATOR = new Parcelable.Creator<ECVoiceMeetingTransformMemberMsg>() {
        @Override
        public ECVoiceMeetingTransformMemberMsg createFromParcel(Parcel parcel) {
            return new ECVoiceMeetingTransformMemberMsg(parcel);
        }

        @Override
        public ECVoiceMeetingTransformMemberMsg[] newArray(int size) {
            return new ECVoiceMeetingTransformMemberMsg[size];
        }
    };
    private String who;
    private boolean isMobile;
    private String confRole;
    private String userdate;
    private String mem_type;

    public ECVoiceMeetingTransformMemberMsg() {
    }

    protected ECVoiceMeetingTransformMemberMsg(Parcel in) {
        super(in);
        // The first value after the base fields is the flag, which writeToParcel also writes
        // first; the reading order must stay in step with it.
        this.isMobile = in.readInt() == 1;
        this.confRole = in.readString();
        this.userdate = in.readString();
        // mem_type is last on both sides, so a new field appended at the end of writeToParcel must
        // also be read here, after it.
        this.mem_type = in.readString();
    }

    public void setWho(String who) {
        this.who = who;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public String getConfRole() {
        return confRole;
    }

    public String getUserdate() {
        return userdate;
    }

    public String getMem_type() {
        return mem_type;
    }

    public void setConfRole(String confRole) {
        this.confRole = confRole;
    }

    public void setUserdate(String userdate) {
        this.userdate = userdate;
    }

    public void setMem_type(String mem_type) {
        this.mem_type = mem_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isMobile ? 1 : 0);
        dest.writeString(confRole);
        dest.writeString(userdate);
        dest.writeString(mem_type);
    }
}
