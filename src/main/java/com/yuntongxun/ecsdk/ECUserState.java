/*
 * Carries a user's online state across Parcels: account, device and network type, online flag,
 * nickname, presence mode and type, timestamp and user data. An instance is filled one field at a
 * time through setters after the no-argument constructor. Enum fields travel as ordinals with -1
 * for null and are decoded by readEnum, and the Parcel constructor must read in the order
 * writeToParcel writes.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.core.platformtools.NetStatusUtil;

/**
 * Online state of a user: device, network, presence and when it was reported.
 */
public class ECUserState implements Parcelable {
    public static final Parcelable.Creator<ECUserState> CREATOR = new Parcelable.Creator<ECUserState>() {
        @Override
        public ECUserState createFromParcel(Parcel parcel) {
            return new ECUserState(parcel);
        }

        @Override
        public ECUserState[] newArray(int size) {
            return new ECUserState[size];
        }
    };
    private String userId;
    private ECDeviceType deviceType;
    private boolean isOnline;
    private NetStatusUtil.ECNetworkType networkType;
    private String nickName;
    private ECDevice.ECPresenceMode presenceMode;
    private String timestamp;
    private String userData;
    private ECPresenceType presenceType;

    public ECUserState() {
    }

    /**
     * Nine values with strings and ints interleaved; reading them out of order would misplace
     * them, for example taking the online flag's int as a network-type ordinal.
     */
    protected ECUserState(Parcel in) {
        this.userId = in.readString();
        this.deviceType = readEnum(in, ECDeviceType.values());
        this.isOnline = in.readInt() == 1;
        this.networkType = readEnum(in, NetStatusUtil.ECNetworkType.values());
        this.nickName = in.readString();
        this.presenceMode = readEnum(in, ECDevice.ECPresenceMode.values());
        this.timestamp = in.readString();
        this.userData = in.readString();
        this.presenceType = readEnum(in, ECPresenceType.values());
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceType(ECDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setNetworkType(NetStatusUtil.ECNetworkType networkType) {
        this.networkType = networkType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPresenceMode(ECDevice.ECPresenceMode presenceMode) {
        this.presenceMode = presenceMode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setPresenceType(ECPresenceType presenceType) {
        this.presenceType = presenceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        // Null enums are written as -1; presenceMode comes from ECDevice and presenceType is a
        // separate enum, each encoded by its own ordinal.
        dest.writeInt(deviceType == null ? -1 : deviceType.ordinal());
        dest.writeInt(isOnline ? 1 : 0);
        dest.writeInt(networkType == null ? -1 : networkType.ordinal());
        dest.writeString(nickName);
        dest.writeInt(presenceMode == null ? -1 : presenceMode.ordinal());
        dest.writeString(timestamp);
        dest.writeString(userData);
        dest.writeInt(presenceType == null ? -1 : presenceType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A negative value gives null and any other indexes values(), so 2 read for ECPresenceType
     * gives AWAY.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
