/*
 * A conference notification subtype carrying a command string and the sender's account, parceled
 * after the base fields. The constructor reads them in the order that writeToParcel writes them.
 */
package com.yuntongxun.ecsdk.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECAccountInfo;

/**
 * A custom command sent to the conference's members.
 */
public class ECConferenceCmdNotification extends ECConferenceNotification {
    public static final Parcelable.Creator<ECConferenceCmdNotification> CREATOR = new Parcelable.Creator<ECConferenceCmdNotification>() {
        @Override
        public ECConferenceCmdNotification createFromParcel(Parcel parcel) {
            return new ECConferenceCmdNotification(parcel);
        }

        @Override
        public ECConferenceCmdNotification[] newArray(int size) {
            return new ECConferenceCmdNotification[size];
        }
    };
    private String cmdData;
    private ECAccountInfo sender;

    public ECConferenceCmdNotification() {
    }

    protected ECConferenceCmdNotification(Parcel in) {
        super(in);
        this.cmdData = in.readString();
        // The class loader of ECAccountInfo lets the Parcel find the sender's class; a null sender
        // written by writeParcelable reads back as null.
        this.sender = in.readParcelable(ECAccountInfo.class.getClassLoader());
    }

    public String getCmdData() {
        return cmdData;
    }

    public void setCmdData(String cmdData) {
        this.cmdData = cmdData;
    }

    public void setSender(ECAccountInfo sender) {
        this.sender = sender;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cmdData);
        // The sender goes last, where readParcelable expects it, and flags pass through to the
        // sender's own writeToParcel.
        dest.writeParcelable(sender, flags);
    }
}
