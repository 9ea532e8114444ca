/*
 * Carries a media path change of one call as a Parcelable. The setters fill it, and writeToParcel
 * stores callId, ip and port followed by two enum ordinals, which the Parcel constructor reads
 * back in that order. Each enum is written as -1 when null and restored by readEnum, so a null
 * MediaChangeType or CallType survives the round trip.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notice that a call's media path changed (through the server or peer to peer).
 */
public class VoipMediaChangedInfo implements Parcelable {
    public static final Parcelable.Creator<VoipMediaChangedInfo> CREATOR = new Parcelable.Creator<VoipMediaChangedInfo>() {
        @Override
        public VoipMediaChangedInfo createFromParcel(Parcel parcel) {
            return new VoipMediaChangedInfo(parcel);
        }

        @Override
        public VoipMediaChangedInfo[] newArray(int size) {
            return new VoipMediaChangedInfo[size];
        }
    };
    private String callId;
    private String ip;
    private int port;
    private ECVoIPCallManager.MediaChangeType mediaChangeType;
    private ECVoIPCallManager.CallType callType;

    public VoipMediaChangedInfo() {
    }

    protected VoipMediaChangedInfo(Parcel in) {
        this.callId = in.readString();
        this.ip = in.readString();
        this.port = in.readInt();
        // The two enum reads must stay in the order of the writes; swapping them would decode each
        // ordinal against the other enum.
        this.mediaChangeType = readEnum(in, ECVoIPCallManager.MediaChangeType.values());
        this.callType = readEnum(in, ECVoIPCallManager.CallType.values());
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setMediaChangeType(ECVoIPCallManager.MediaChangeType mediaChangeType) {
        this.mediaChangeType = mediaChangeType;
    }

    public void setCallType(ECVoIPCallManager.CallType callType) {
        this.callType = callType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(ip);
        dest.writeInt(port);
        // -1 marks null; any real ordinal is 0 or above.
        dest.writeInt(mediaChangeType == null ? -1 : mediaChangeType.ordinal());
        dest.writeInt(callType == null ? -1 : callType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A negative value yields null; otherwise the ordinal indexes values, which must list the
     * constants in the order used when writing.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
