/*
 * Carries the news that a conference's end time was moved: its name, start time, next end time and
 * four int settings, flattened to and from an Android Parcel. The base class's fields go first in
 * both directions, then this class's in one fixed order, and CREATOR rebuilds an instance through
 * the Parcel constructor. Of these fields only nextEndTime has a getter; the rest can only be set.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that the conference's end time was extended.
 */
public class ECConferenceExtendNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceExtendNotification> CREATOR = new Parcelable.Creator<ECConferenceExtendNotification>() {
        @Override
        public ECConferenceExtendNotification createFromParcel(Parcel parcel) {
            return new ECConferenceExtendNotification(parcel);
        }

        @Override
        public ECConferenceExtendNotification[] newArray(int size) {
            return new ECConferenceExtendNotification[size];
        }
    };
    private String confName;
    private String startTime;
    private String nextEndTime;
    private int reserveEnable;
    private int duration;
    private int remindBeforeEnd;
    private int state;

    public ECConferenceExtendNotification() {
    }

    /**
     * Reads back exactly what writeToParcel wrote: the base part through super(in), then three
     * strings and four ints in the same order. A field added to one method but not the other
     * shifts every later read.
     */
    protected ECConferenceExtendNotification(Parcel in) {
        super(in);
        this.confName = in.readString();
        this.startTime = in.readString();
        this.nextEndTime = in.readString();
        this.reserveEnable = in.readInt();
        this.duration = in.readInt();
        this.remindBeforeEnd = in.readInt();
        this.state = in.readInt();
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getNextEndTime() {
        return nextEndTime;
    }

    public void setNextEndTime(String nextEndTime) {
        this.nextEndTime = nextEndTime;
    }

    public void setReserveEnable(int reserveEnable) {
        this.reserveEnable = reserveEnable;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRemindBeforeEnd(int remindBeforeEnd) {
        this.remindBeforeEnd = remindBeforeEnd;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(confName);
        dest.writeString(startTime);
        dest.writeString(nextEndTime);
        dest.writeInt(reserveEnable);
        dest.writeInt(duration);
        dest.writeInt(remindBeforeEnd);
        dest.writeInt(state);
    }
}
