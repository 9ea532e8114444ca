/*
 * Pairs a reader's account with a timestamp kept as a String and carries both across Parcels.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member who read a message, and when.
 */
public class ECReadMessageMember implements Parcelable {
    /**
     * Each Parcel goes to the protected constructor.
     */
    public static final Parcelable.Creator<ECReadMessageMember> CREATOR = new Parcelable.Creator<ECReadMessageMember>() {
        @Override
        public ECReadMessageMember createFromParcel(Parcel parcel) {
            return new ECReadMessageMember(parcel);
        }

        @Override
        public ECReadMessageMember[] newArray(int size) {
            return new ECReadMessageMember[size];
        }
    };
    private String account;
    private String timestamp;

    public ECReadMessageMember() {
    }

    /**
     * Reads account then timestamp, the order writeToParcel writes them; swapping either side
     * swaps the two values.
     */
    protected ECReadMessageMember(Parcel in) {
        this.account = in.readString();
        this.timestamp = in.readString();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
