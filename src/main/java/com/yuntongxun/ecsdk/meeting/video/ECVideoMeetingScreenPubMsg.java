/*
 * Carries the details of a started screen share in a video meeting: the members involved, a port
 * and an IP address. It is built either empty, with the publish-share message type passed to the
 * parent, or from a Parcel through CREATOR. The Parcel constructor reads fields in the same order
 * that writeToParcel writes them, after the parent's own fields.
 */
package com.yuntongxun.ecsdk.meeting.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 开启屏幕共享消息
 */

public class ECVideoMeetingScreenPubMsg extends ECVideoMeetingMsg {

    /**
     * Members named in the screen-share message; it may be null when never set.
     */
    private String[] who;

    private int port;

    private String ip;

    public ECVideoMeetingScreenPubMsg() {
        super(ECVideoMeetingMsgType.ScreenVideo_PublishShare);
    }

    /**
     * Reads the parent's fields first, then who, port and ip, in the exact order writeToParcel
     * writes them; changing either side alone misaligns every later field.
     */
    protected ECVideoMeetingScreenPubMsg(Parcel in) {
        super(in);
        who = in.createStringArray();
        port = in.readInt();
        ip = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel by delegating to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ECVideoMeetingScreenPubMsg> CREATOR = new Parcelable.Creator<ECVideoMeetingScreenPubMsg>() {
        @Override
        public ECVideoMeetingScreenPubMsg createFromParcel(Parcel in) {
            return new ECVideoMeetingScreenPubMsg(in);
        }

        @Override
        public ECVideoMeetingScreenPubMsg[] newArray(int size) {
            return new ECVideoMeetingScreenPubMsg[size];
        }
    };

    @Override
    public String toString() {
        // Also prints the dataState and dataSource fields inherited from the parent class.
        return "ECVideoMeetingScreenPubMsg{" +
                "who=" + Arrays.toString(who) +
                ", port=" + port +
                ", ip='" + ip + "'" +
                ", dataState='" + dataState + "'" +
                ", dataSource='" + dataSource + "'" +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written before this class's fields to match the read order
        // in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeStringArray(who);
        dest.writeInt(port);
        dest.writeString(ip);
    }


    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /**
     * Returns the stored array itself, so changes made by the caller are seen by this object.
     */
    public String[] getWho() {
        return who;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setWho(String[] who) {
        this.who = who;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
