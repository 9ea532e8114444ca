/*
 * Parcelable with no fields: the parcel constructor reads nothing and writeToParcel writes
 * nothing, so an instance round-trips as an empty object. Any field added later must be written
 * and read in the same order in both places.
 */
package com.yuntongxun.ecsdk.meeting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a voice, video or intercom meeting, as a member query returns it.
 */
public class ECMeetingMember implements Parcelable {
    public static final Parcelable.Creator<ECMeetingMember> CREATOR = new Parcelable.Creator<ECMeetingMember>() {
        @Override
        public ECMeetingMember createFromParcel(Parcel parcel) {
            return new ECMeetingMember(parcel);
        }

        @Override
        public ECMeetingMember[] newArray(int size) {
            return new ECMeetingMember[size];
        }
    };

    public ECMeetingMember() {
    }

    protected ECMeetingMember(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
