/*
 * Base of the voice meeting notices; it adds no parcel fields, so subclasses read their own fields
 * right after super(in).
 */
package com.yuntongxun.ecsdk.meeting.voice;

import android.os.Parcel;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

/**
 * Base of the voice meeting notices.
 */
public class ECVoiceMeetingMsg extends ECMeetingMsg {

    protected ECVoiceMeetingMsg() {
    }

    protected ECVoiceMeetingMsg(Parcel in) {
        super(in);
    }
}
