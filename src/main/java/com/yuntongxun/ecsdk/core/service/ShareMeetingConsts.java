/*
 * Defines integer codes for multi-party meeting, conference, room-booking and device requests,
 * with each block in its own numeric range. The values are public static final int constants, so
 * Java inlines them into the classes that use them, and changing one means recompiling those
 * classes. Every value declared here is distinct, so any one code names exactly one constant.
 */
package com.yuntongxun.ecsdk.core.service;

public class ShareMeetingConsts {
    
    /**多方会议类型*/
    public static final int CREATE_MEETING = 90000;
    /**
     * The meeting codes from 90000 to 90022 run without a gap, in the order they are declared.
     */
    public static final int DELETE_MEETING = 90001;
    public static final int UPDATE_MEETING = 90002;
    public static final int INFO_MEETING = 90003;
    public static final int INFOS_MEETING = 90004;
    public static final int MEMBER_JOIN = 90005;
    public static final int MEMBER_QUIT = 90006;
    public static final int UPDATE_MEETING_MEMBER = 90007;
    public static final int GET_MEMBER = 90008;
    public static final int GET_MEMBER_LIST = 90009;
    public static final int INVITE_MEMBER = 90010;
    public static final int KICKOUT_MEMBER = 90011;
    public static final int MEETING_MEDIA_CONTROL = 90012;
    public static final int MEETING_RECORDER = 90013;
    public static final int MEETING_AUDIO_PLAY = 90014;
    public static final int START_PUBLISH_VIDEO = 90015;
    public static final int STOP_PUBLISH_VIDEO = 90016;
    public static final int START_MEETING_SHARE = 90017;
    public static final int STOP_MEETING_SHARE = 90018;
    public static final int NOTICE_MEETING_SHARE = 90019;
    public static final int STOP_MEMBER = 90020;
    public static final int REQUEST_MEMBER = 90021;
    public static final int REQUEST_REJECT = 90022;
    /**
     * The last three meeting codes are declared out of numeric order: 90034 comes before 90032 and
     * 90033, and no constant in this class uses 90023 to 90031.
     */
    public static final int EXTEND_CONFERENCE = 90034;
    public static final int START_VOICE = 90032;
    public static final int STOP_VOICE = 90033;

    /**会议类型*/
    public static final int GET_CONFERENCE_NOTICE = 92001;
    /**
     * 93001 is declared before 93000, and the conference block that follows covers 93000 to 93011
     * with no gaps.
     */
    public static final int LOCK_CONFERENCE = 93001;
    public static final int GET_CONFERENCE_APP_SETTING = 93000;
    public static final int GET_SPEAKING_PARTICIPANT = 93002;
    public static final int GET_ROOM_LIST = 93003;
    public static final int START_WHITEBOARD_SHARE = 93004;
    public static final int STOP_WHITEBOARD_SHARE = 93005;
    public static final int UPDATE_HISTORY_CONF = 93006;
    public static final int GET_ABSTRACT_LIST = 93007;
    public static final int UPDATE_ABSTRACT = 93008;
    public static final int DELETE_ABSTRACT = 93009;
    public static final int SEND_CMD = 93010;
    public static final int CONFERENCE_COMMON = 93011;

    /**预定会议室类型*/
    public static final int SEARCH_ROOM_PLACE = 93012;
    /**
     * The room-booking codes continue straight on from the conference block, from 93012 to 93019.
     */
    public static final int BOOK_ROOM = 93013;
    public static final int DELETE_ROOM_BOOK = 93014;
    public static final int UPDATE_ROOM_BOOK = 93015;
    public static final int GET_ROOM_TYPE = 93016;
    public static final int GET_ROOM_BOOK_LIST = 93017;
    public static final int GET_ROOM_BOOK_SETTING = 93018;
    public static final int GET_CONFERENCE_SHAREPHONE = 93019;

    /* 设备相关 */
    public static final int GET_CONFERENCE_DEVICE_USERID = 93030;
    /**
     * The device codes leave 93020 to 93029 unused and take 93030 to 93032.
     */
    public static final int UPDATE_CONFERENCE_DEVICE_SCREENCODE = 93031;
    public static final int GET_CONFERENCE_DEVICE_FROM_CODE = 93032;
    
    
}
