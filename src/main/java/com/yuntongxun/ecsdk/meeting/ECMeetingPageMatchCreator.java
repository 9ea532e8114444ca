/*
 * Turns a Parcel into an ECMeetingPageMatch through its protected Parcel constructor, and
 * allocates arrays for Parcelable.Creator.
 */
package com.yuntongxun.ecsdk.meeting;

import android.os.Parcel;
import android.os.Parcelable;

final class ECMeetingPageMatchCreator implements Parcelable.Creator<ECMeetingPageMatch> {
    @Override
    public final ECMeetingPageMatch createFromParcel(Parcel source) {
        return new ECMeetingPageMatch(source);
    }

    @Override
    public final ECMeetingPageMatch[] newArray(int size) {
        return new ECMeetingPageMatch[size];
    }
}
