/*
 * Turns a Parcel into an ECLiveChatRoomNotification through its protected Parcel constructor, and
 * allocates arrays of the requested size for Parcelable.Creator.
 */
package com.yuntongxun.ecsdk.livechatroom;

import android.os.Parcel;
import android.os.Parcelable;

final class ECLiveChatRoomNotificationCreator implements Parcelable.Creator<ECLiveChatRoomNotification> {
    @Override
    public final ECLiveChatRoomNotification createFromParcel(Parcel source) {
        return new ECLiveChatRoomNotification(source);
    }

    @Override
    public final ECLiveChatRoomNotification[] newArray(int size) {
        return new ECLiveChatRoomNotification[size];
    }
}
