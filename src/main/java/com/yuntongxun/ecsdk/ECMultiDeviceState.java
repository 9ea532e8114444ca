/*
 * Carries one device type and an online flag across Parcels, writing and reading the two values in
 * the same order.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Online state of one of the user's own devices.
 */
public class ECMultiDeviceState implements Parcelable {
    public static final Parcelable.Creator<ECMultiDeviceState> CREATOR = new Parcelable.Creator<ECMultiDeviceState>() {
        @Override
        public ECMultiDeviceState createFromParcel(Parcel parcel) {
            return new ECMultiDeviceState(parcel);
        }

        @Override
        public ECMultiDeviceState[] newArray(int size) {
            return new ECMultiDeviceState[size];
        }
    };
    private ECDeviceType deviceType;
    private boolean isOnline;

    public ECMultiDeviceState() {
    }

    /**
     * Reads in the order writeToParcel writes: the device type ordinal first, then the online flag
     * as 1 or 0.
     */
    protected ECMultiDeviceState(Parcel in) {
        this.deviceType = readEnum(in, ECDeviceType.values());
        this.isOnline = in.readInt() == 1;
    }

    public void setDeviceType(ECDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceType == null ? -1 : deviceType.ordinal());
        dest.writeInt(isOnline ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Maps the stored number back into the given values() array: -1, written for a null field,
     * returns null, while 0 returns the first constant.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
