package com.yuntongxun.ecsdk.meeting.intercom;

import android.os.Parcel;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

/**
 * Base of the intercom (push-to-talk) meeting notices.
 */
public class ECInterPhoneMeetingMsg extends ECMeetingMsg {

    protected ECInterPhoneMeetingMsg() {
    }

    protected ECInterPhoneMeetingMsg(Parcel in) {
        super(in);
    }
}
