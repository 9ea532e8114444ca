/*
 * Carries a video size change for one call or meeting member as a Parcelable, filled through
 * setters and read through getters and isMeeting. The Parcel constructor reads callId, account,
 * type, width, height, ip and port in the order writeToParcel writes them. Any new field must go
 * into both methods at the same position.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video size of a call or meeting member, reported when it changes.
 */
public class VideoRatio implements Parcelable {
    /**
     * Used by Android to rebuild VideoRatio objects and arrays from a Parcel, going through the
     * protected constructor.
     */
    public static final Parcelable.Creator<VideoRatio> CREATOR = new Parcelable.Creator<VideoRatio>() {
        @Override
        public VideoRatio createFromParcel(Parcel parcel) {
            return new VideoRatio(parcel);
        }

        @Override
        public VideoRatio[] newArray(int size) {
            return new VideoRatio[size];
        }
    };
    private String callId;
    private String account;
    private int type;
    private int width;
    private int height;
    private String ip;
    private int port;

    public VideoRatio() {
    }

    protected VideoRatio(Parcel in) {
        this.callId = in.readString();
        this.account = in.readString();
        // type is read between account and width, the same slot writeToParcel gives it, and
        // isMeeting decides on it.
        this.type = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.ip = in.readString();
        this.port = in.readInt();
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * A ratio of a video meeting member (type 1 or above) rather than of a plain call.
     */
    public boolean isMeeting() {
        // A type of 0 or any negative value counts as a plain call; 1, 2 and up count as a
        // meeting.
        return type > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(account);
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(ip);
        dest.writeInt(port);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
