/*
 * Groups integer and string constants for screen casting and conference control messages: a buffer
 * size, fixed local ports, the key names of screen cast message fields, screen cast request and
 * response codes, and conference command codes. Everything here is a constant, and no state is
 * held.
 */
package com.yuntongxun.plugin.conference.bean;

public class MsgCmdType {
    public static final int SCREENCAST_MSG_BUFFER_LEN = 1024;
    public static final int LOCAL_SIGNAL_PORT = 5556;
    public static final int LOCAL_VIDEO_PORT = 8078;
    public static final int LOCAL_AUDIO_PORT = 6078;

    /**
     * A non-static inner class that only holds compile-time string constants, which are reachable
     * as MsgCmdType.ScreenCastKey.KEY_... without any instance.
     */
    public class ScreenCastKey{
        public static final String KEY_REQUEST_TYPE = "requestType";
        public static final String KEY_RESPONSE_TYPE = "responseType";
        public static final String KEY_CONTENTS = "contents";
        public static final String KEY_SIGNAL_IP = "signalIp";
        public static final String KEY_SIGNAL_PORT = "signalPort";
        public static final String KEY_AUDIO_SSRC = "audioSsrc";
        public static final String KEY_VIDEO_SSRC = "videoSsrc";
        public static final String KEY_AUDIO_PORT = "audioPort";
        public static final String KEY_VIDEO_PORT = "videoPort";
    }

    public static final int SCREENCAST_REQUEST_STOP_SHARE = 0x2713;          //停止共享
    public static final int SCREENCAST_REQUEST_MEDIA_CONSULTATION = 0x2714;  //协商

    /**
     * Response codes start at 0x4E20 = 20000. The stop share and consultation responses are their
     * request codes plus 10000: 0x2713 = 10003 becomes 20003, and 0x2714 = 10004 becomes 20004.
     */
    public static final int SCREENCAST_RESPONSE_BROADCAST = 0x4E20;                //广播
    public static final int SCREENCAST_RESPONSE_STOP_SHARE = 0x4E23;               //停止共享
    public static final int SCREENCAST_RESPONSE_MEDIA_CONSULTATION = 0x4E24;       //协商

    //协议
    public static final int YTX_CMD_JOIN_CONF           	= 0x3000002;
    /**
     * The command codes use two prefixes, 0x3000000 and 0x4000000, with the low bits telling
     * commands apart; no two values are equal.
     */
    public static final int YTX_CMD_RESERVE_CONF           	= 0x3000001;
    public static final int YTX_CMD_START_CONF             	= 0x3000003;
    public static final int YTX_CMD_REGISTER_CONF          	= 0x3000007;

    public static final int YTX_CMD_SPEAKER             = 0x4000001;
    public static final int YTX_CMD_CAMERA              = 0x4000002;
    public static final int YTX_CMD_VOLUME              = 0x4000003;
    public static final int YTX_CMD_ORDER_MEMBER        = 0x4000004;
    public static final int YTX_CMD_MIC                 = 0x4000005;
    public static final int YTX_CMD_SHOW_MEMBER         = 0x4000006;
    public static final int YTX_CMD_CHANGE_NAME         = 0x4000100;
    public static final int YTX_CMD_RAISE_HAND_STATUS   = 0x4000101;


    /**
     * Listed among the 0x3000000 codes but carries the 0x4000000 prefix (0x4000010 = prefix + 16).
     */
    public static final int YTX_CMD_SWITCH_HARD_WARE_MODE         = 0x4000010;
    public static final int YTX_CMD_EXIT_CONF             = 0x3000006;
    public static final int YTX_CMD_REGISTER_RESULT_CONF    = 0x3000008;
    public static final int YTX_CMD_GET_HARD_STATUS         = 0x3000009;
    public static final int YTX_CMD_GET_HARD_RETURN_STATUS  = 0x300000A;
    public static final int YTX_CMD_UNKNOWN_ERR             = 0x300000B;
}
