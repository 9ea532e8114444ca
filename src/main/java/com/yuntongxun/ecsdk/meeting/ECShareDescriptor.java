/*
 * Describes a share by an int type, a meeting id and a user account, with a check on the two
 * strings and Parcelable support through ECShareDescriptorCreator.
 */
package com.yuntongxun.ecsdk.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

public class ECShareDescriptor implements Parcelable{

    private int type;

    private String meetingId;
    private String useracc;

    public ECShareDescriptor() {
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getUseracc() {
        return useracc;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setUseracc(String useracc) {
        this.useracc = useracc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns true when ECSDKUtils.isNullOrNil matches either useracc or meetingId, and false only
     * when it matches neither; for example, a set meetingId with a null useracc gives true.
     */
    public boolean vali() {
        return ECSDKUtils.isNullOrNil(useracc) || ECSDKUtils.isNullOrNil(meetingId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, meetingId, then useracc; the Parcel constructor reads them in that
        // same order.
        dest.writeInt(this.type);
        dest.writeString(this.meetingId);
        dest.writeString(this.useracc);
    }

    protected ECShareDescriptor(Parcel in) {
        this.type = in.readInt();
        this.meetingId = in.readString();
        this.useracc = in.readString();
    }

    public static final Parcelable.Creator<ECShareDescriptor> CREATOR = new ECShareDescriptorCreator();
}
