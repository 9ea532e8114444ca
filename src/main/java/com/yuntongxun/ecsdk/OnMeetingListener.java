/*
 * Callbacks of the older meeting API: one per meeting kind (intercom, voice, video) with its
 * message object, plus a video-size change as a VideoRatio and a permission string.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

/** Receives the pushes of the older meeting API, on the UI thread. */
public interface OnMeetingListener extends IListener {
    void onReceiveInterPhoneMeetingMsg(ECInterPhoneMeetingMsg msg);

    void onReceiveVoiceMeetingMsg(ECVoiceMeetingMsg msg);

    void onReceiveVideoMeetingMsg(ECVideoMeetingMsg msg);

    void onVideoRatioChanged(VideoRatio videoRatio);

    void onMeetingPermission(String permission);
}
