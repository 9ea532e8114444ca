/*
 * Describes one room member as a user id, an int role and an online flag, and can be passed
 * between Android components as a Parcelable. Query results from queryRoomMember carry a list of
 * these. The write order and the read order in the Parcel constructor must stay the same.
 */
package com.yuntongxun.wbsssdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ECWbssRoomMember implements Parcelable {
    private String userId;
    private int role;
    private boolean onLine;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeInt(this.role);
        // Parcel has no boolean write here, so the flag is sent as a byte: 1 when online, 0 when
        // not.
        dest.writeByte(this.onLine ? (byte) 1 : (byte) 0);
    }
    /**
     * Leaves userId null, role 0 and onLine false until the setters run.
     */
    public ECWbssRoomMember(){

    }

    /**
     * Reads the user id, then the role, then the flag, matching the order of writeToParcel.
     */
    public ECWbssRoomMember(Parcel in) {
        this.userId = in.readString();
        this.role = in.readInt();
        // Any nonzero byte reads back as online, not just 1.
        this.onLine = in.readByte() != 0;
    }

    public static final Creator<ECWbssRoomMember> CREATOR = new Creator<ECWbssRoomMember>() {
        @Override
        public ECWbssRoomMember createFromParcel(Parcel source) {
            return new ECWbssRoomMember(source);
        }

        @Override
        public ECWbssRoomMember[] newArray(int size) {
            return new ECWbssRoomMember[size];
        }
    };
}
