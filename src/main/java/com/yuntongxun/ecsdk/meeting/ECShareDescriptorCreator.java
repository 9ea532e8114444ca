/*
 * Turns a Parcel into an ECShareDescriptor through its protected Parcel constructor, and allocates
 * arrays for Parcelable.Creator.
 */
package com.yuntongxun.ecsdk.meeting;

import android.os.Parcel;
import android.os.Parcelable;

final class ECShareDescriptorCreator implements Parcelable.Creator<ECShareDescriptor> {
    @Override
    public final ECShareDescriptor createFromParcel(Parcel source) {
        return new ECShareDescriptor(source);
    }

    @Override
    public final ECShareDescriptor[] newArray(int size) {
        return new ECShareDescriptor[size];
    }
}
