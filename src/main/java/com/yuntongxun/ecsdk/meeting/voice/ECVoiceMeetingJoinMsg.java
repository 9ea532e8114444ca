/*
 * Carries the members joining a voice meeting, their mobile flag, their forbid options and the
 * inviter. writeToParcel appends these after the base fields in that order, with the options going
 * through writeForbid. The Parcel constructor reached by CREATOR reads them back in the same
 * order, using readForbid for the options.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that members joined the voice meeting, with their listen and speak states.
 */
public class ECVoiceMeetingJoinMsg extends ECVoiceMeetingMsg {
    public static final Parcelable.Creator<ECVoiceMeetingJoinMsg> CREATOR = new Parcelable.Creator<ECVoiceMeetingJoinMsg>() {
        @Override
        public ECVoiceMeetingJoinMsg createFromParcel(Parcel parcel) {
            return new ECVoiceMeetingJoinMsg(parcel);
        }

        @Override
        public ECVoiceMeetingJoinMsg[] newArray(int size) {
            return new ECVoiceMeetingJoinMsg[size];
        }
    };
    private String[] whos;
    private boolean isMobile;
    private ForbidOptions forbid;
    private String inviter;

    public ECVoiceMeetingJoinMsg() {
    }

    protected ECVoiceMeetingJoinMsg(Parcel in) {
        super(in);
        // A null whos array written by writeStringArray reads back as null here.
        this.whos = in.createStringArray();
        this.isMobile = in.readInt() == 1;
        // readForbid must consume exactly what writeForbid wrote, or inviter would be read from
        // the wrong offset.
        this.forbid = readForbid(in);
        this.inviter = in.readString();
    }

    public void setWhos(String[] whos) {
        this.whos = whos;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public void setForbid(ForbidOptions forbid) {
        this.forbid = forbid;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(whos);
        dest.writeInt(isMobile ? 1 : 0);
        writeForbid(dest, forbid);
        dest.writeString(inviter);
    }
}
