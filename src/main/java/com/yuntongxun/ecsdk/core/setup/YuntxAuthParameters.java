/*
 * Holds the login values as one Parcelable: the public constructor fills the nine login fields,
 * writeToParcel flattens all eleven fields and CREATOR rebuilds them through the Parcel
 * constructor. The nine login fields are final and fixed once built; the two offline message
 * counts are not final.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The login parameters as the service receives them (ECInitParams.toAuthParameters). A Parcelable,
 * so they travel with the Intent that starts ECClientService.
 */
public class YuntxAuthParameters implements Parcelable {

    private final String userId;
    private final String appKey;
    private final String connectAuthToken;
    private final String pwd;
    private final String ip;
    private final String extOpts;
    private final int authMode;
    private final int authType;
    private final String timestamp;
    /**
     * Not set by the public constructor, so they stay 0 there and take another value only from a
     * Parcel.
     */
    private int offlineMsgCount;
    private int pushOfflineMsgCount;

    public YuntxAuthParameters(String userId, String appKey, String connectAuthToken, String pwd, String ip,
                               String extOpts, int authMode, int authType, String timestamp) {
        this.userId = userId;
        this.appKey = appKey;
        this.connectAuthToken = connectAuthToken;
        this.pwd = pwd;
        this.ip = ip;
        this.extOpts = extOpts;
        this.authMode = authMode;
        this.authType = authType;
        this.timestamp = timestamp;
    }

    /**
     * Reads in exactly the order writeToParcel writes: six strings, two ints, the timestamp
     * string, then the two counts; a change on one side alone shifts every later field.
     */
    protected YuntxAuthParameters(Parcel in) {
        userId = in.readString();
        appKey = in.readString();
        connectAuthToken = in.readString();
        pwd = in.readString();
        ip = in.readString();
        extOpts = in.readString();
        authMode = in.readInt();
        authType = in.readInt();
        timestamp = in.readString();
        offlineMsgCount = in.readInt();
        pushOfflineMsgCount = in.readInt();
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getConnectAuthToken() {
        return connectAuthToken;
    }

    public String getIp() {
        return ip;
    }

    public String getExtOpts() {
        return extOpts;
    }

    public int getAuthMode() {
        return authMode;
    }

    public int getAuthType() {
        return authType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getOfflineMsgCount() {
        return offlineMsgCount;
    }

    public int getPushOfflineMsgCount() {
        return pushOfflineMsgCount;
    }

    /**
     * Writes each field in the order the Parcel constructor reads them, including the two offline
     * counts even when they are 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(appKey);
        dest.writeString(connectAuthToken);
        dest.writeString(pwd);
        dest.writeString(ip);
        dest.writeString(extOpts);
        dest.writeInt(authMode);
        dest.writeInt(authType);
        dest.writeString(timestamp);
        dest.writeInt(offlineMsgCount);
        dest.writeInt(pushOfflineMsgCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the parameters from the Parcel carried in the Intent, and make typed
     * arrays of them.
     */
    public static final Creator<YuntxAuthParameters> CREATOR = new Creator<YuntxAuthParameters>() {
        @Override
        public YuntxAuthParameters createFromParcel(Parcel in) {
            return new YuntxAuthParameters(in);
        }

        @Override
        public YuntxAuthParameters[] newArray(int size) {
            return new YuntxAuthParameters[size];
        }
    };
}
