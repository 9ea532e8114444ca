/*
 * Base of the video meeting notices. It parcels the message type as an enum ordinal, followed by
 * the data state and data source strings.
 */
package com.yuntongxun.ecsdk.meeting.video;

import android.os.Parcel;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

/**
 * Base of the video meeting notices; each kind carries its type.
 */
public class ECVideoMeetingMsg extends ECMeetingMsg {

    public enum ECVideoMeetingMsgType {
        ScreenVideo_PublishShare, ScreenVideo_CancelShare, CUT
    }

    private ECVideoMeetingMsgType msgType;
    protected String dataState;
    protected String dataSource;

    protected ECVideoMeetingMsg(ECVideoMeetingMsgType msgType) {
        this.msgType = msgType;
    }

    protected ECVideoMeetingMsg(Parcel in) {
        super(in);
        int t = in.readInt();
        // Inverse of writeToParcel: -1 stands for a null type, and any other value indexes
        // values(), so 2 gives CUT. Reordering the enum changes these numbers.
        this.msgType = t < 0 ? null : ECVideoMeetingMsgType.values()[t];
        this.dataState = in.readString();
        this.dataSource = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(msgType == null ? -1 : msgType.ordinal());
        dest.writeString(dataState);
        dest.writeString(dataSource);
    }
}
