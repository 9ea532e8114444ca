package com.yuntongxun.ecsdk.meeting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the meeting notices pushed to members: which meeting, who sent it and to whom.
 * Subclasses append their own fields to the parcel after these.
 */
public class ECMeetingMsg implements Parcelable {

    /**
     * A member's listen and speak states in a meeting, as the push reports them.
     */
    public static class ForbidOptions {
        public int inListen;
        public int inSpeak;
    }

    private String meetingNo;
    private String sender;
    private String receiver;

    protected ECMeetingMsg() {
    }

    protected ECMeetingMsg(Parcel in) {
        this.meetingNo = in.readString();
        this.sender = in.readString();
        this.receiver = in.readString();
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * Writes the forbid options as two ints (or -1 alone for none); see {@link #readForbid}.
     */
    protected static void writeForbid(Parcel dest, ForbidOptions forbid) {
        if (forbid == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(forbid.inListen);
        dest.writeInt(forbid.inSpeak);
    }

    protected static ForbidOptions readForbid(Parcel in) {
        int listen = in.readInt();
        if (listen == -1) {
            return null;
        }
        ForbidOptions forbid = new ForbidOptions();
        forbid.inListen = listen;
        forbid.inSpeak = in.readInt();
        return forbid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingNo);
        dest.writeString(sender);
        dest.writeString(receiver);
    }
}
