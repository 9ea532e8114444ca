/*
 * Turns a Parcel into an ECQuitMeetMsg through its protected Parcel constructor, and allocates
 * arrays for Parcelable.Creator.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

final class ECQuitMeetMsgCreator implements Parcelable.Creator<ECQuitMeetMsg> {
    @Override
    public final ECQuitMeetMsg createFromParcel(Parcel source) {
        return new ECQuitMeetMsg(source);
    }

    @Override
    public final ECQuitMeetMsg[] newArray(int size) {
        return new ECQuitMeetMsg[size];
    }
}
