package com.yuntongxun.ecsdk.core.storgemeeting;

/**
 * A meeting number as cached: the number as the server gives it, the number without its listen
 * suffix, the listen flag, the meeting kind (ECMeetingType ordinal) and the list it came in.
 */
public class MeetingInner {

    public String meetingNo;
    public String meetingNoUnListen;
    public int listen;
    public int type;
    public String content;
}
