/*
 * Turns a Parcel into an ECJoinMeetMsg through its protected Parcel constructor, and sizes arrays
 * for Parcelable.Creator.
 */
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

final class ECJoinMeetMsgCreator implements Parcelable.Creator<ECJoinMeetMsg> {
    @Override
    public final ECJoinMeetMsg createFromParcel(Parcel source) {
        return new ECJoinMeetMsg(source);
    }

    @Override
    public final ECJoinMeetMsg[] newArray(int size) {
        return new ECJoinMeetMsg[size];
    }
}
