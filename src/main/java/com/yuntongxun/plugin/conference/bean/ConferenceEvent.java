/*
 * Integer event codes for conference callbacks, held as static fields of one class. Most codes sit
 * in a run from 18500 to 18677, written partly in decimal and partly in hex. A few codes stand
 * outside that run: 118619, 99999 and 9999999. No two constants share a value.
 */
package com.yuntongxun.plugin.conference.bean;

public class ConferenceEvent {
     /**
      * Fields declared static but not final, like this one, are not compile-time constants. So
      * unlike the final ones they cannot be used as case labels in a switch, and any code can
      * reassign them at runtime.
      */
     public static int VAR_JOIN_CONF_SUCCESS = 18500;
     public static int VAR_REMOVE_TO_WAIT_ROOM = 18510;
     public static int VAR_CHATROOM_JOIN = 18501;
     /**
      * 18666 comes directly after 0x48E9 (18665). The final codes 18667 to 18671 below fill the
      * gap up to 0x48F0 (18672).
      */
     public static final int VAR_CONF_SDK_CONNECT_STATE = 18666;
     public static final int VAR_CONF_USER_UPDATE = 18667;
    public static final int VAR_OPEN_SPEAK = 18668;
    public static final int VAR_LAYOUT_CHANGE = 18669;
    public static final int VAR_LAYOUT_MAINVENUE_JOIN = 18670;
    public static final int VAR_LAYOUT_MAINVENUE_QUIT = 18671;
    public static int VAR_ABOUT_SPOKES_EVENT = 18634;
     public static int VAR_CAPTURE_START = 18601;
    public static int VAR_CAPTURE_STOP = 18602;
     public static int VAR_CONFERENCE_INIT = 18604;
    public static int VAR_RE_INVITE = 18603;
    public static int VAR_EXIT = 18606;
    public static int VAR_JOIN = 18605;
     public static int VAR_DELETE = 18607;
     public static int VAR_REMOVE_MEMBER = 18608;
     public static int VAR_REJECT_INVITE = 18610;
     public static int VAR_SPEAK_OPT = 18609;
     public static int VAR_VIDEO_FRAME_ACTION = 18611;
     public static int VAR_VIDEO_OPEN_ACTION = 18613;
     public static int VAR_VIDEO_ClOSE_ACTION = 18614;
     public static int VAR_SPEAKING_MEMBER = 18616;
     public static int VAR_CUT = 18615;
     public static int VAR_EXIT_SELF = 18619;
     /**
      * 118619 is VAR_EXIT_SELF (18619) plus 100000, so it is far outside the 186xx run and cannot
      * collide with it.
      */
     public static int VAR_EXIT_SELF_MEDIA = 118619;
     public static int VAR_UPDATE_USER_INFO = 18618;
     public static int VAR_SET_ROLE = 18617;
     public static int VAR_MEMBER_REQUEST_TO_SPOKES = 18631;
     public static int VAR_CANCEL_INVITE = 18628;
     public static int VAR_MODERATOR_ACCEPT_TO_SPOKES = 18632;
     public static int VAR_MEDIA_JOIN = 18620;
     public static int VAR_MODERATOR_Stop_Publish_SPOKES = 18633;
     public static int VAR_START_SHARE_WBSS = 18623;
     public static int VAR_STOP_SHARE_WBSS = 18624;
     public static int VAR_STOP_SCREEN_SHARE = 18626;
     public static int VAR_STOP_CONF_LIVE = 18630;
     public static int VAR_STATR_CONF_LIVE = 18629;
     public static int VAR_START_SCREEN_SHARE = 18627;
     public static int VAR_ISSUE_CHANGER = 18625;
     public static int VAR_CONF_REPORT = 18622;
     public static int VAR_WBSS_LOCK = 18621;
     public static int VAR_VIDEO_PERMISSION = 18612;
     /**
      * 0x48CB is 18635, one past VAR_ABOUT_SPOKES_EVENT (18634), so the hex codes carry on the
      * decimal run. 0x48CF (18639) is declared before 0x48CE (18638), and no code here uses 0x48D0
      * or 0x48D1 (18640, 18641).
      */
     public final static int VAR_MODERATOR_APPLY_VOICE = 0x48CB;
     public final static int VAR_MEMBER_REFUSE_OPEN_VIDEO = 0x48CC;
     public final static int VAR_CONF_DOC_CHANGE = 0x48CD;
     public final static int VAR_CONF_MAX_MEMBERS_COUNT_CHANGE = 0x48CF;
     public final static int VAR_CONTROL_DEVICE_MASTER_CHANGE = 0x48CE;
     public final static int VAR_CONF_DELAY = 0x48D4;
     public static int VAR_DISCONNECT = 0x48D5;
     public final static int VAR_CONF_RECORDING_START = 0x48D2;
     public final static int VAR_CONF_RECORDING_STOP = 0x48D3;
     public final static int VAR_CONF_RECORDING_PAUSE = 0x48D6;
     public final static int VAR_CONF_RECORDING_RESTORE = 0x48D7;
     public final static int VAR_CONF_CLOSE_CAMERA_BY_MEMBER = 0x48D8;
     public final static int VAR_CONF_OPEN_CAMERA_BY_MEMBER = 0x48D9;
     public final static int VAR_CONF_SUBSCRIBE_MEMBER = 0x48DA;
     public final static int VAR_CONF_UNSUBSCRIBE_MEMBER = 0x48DB;
     public final static int VAR_CONF_ATTACH_MEMBER = 0x48DC;
     public final static int VAR_CONF_JOIN_BY_MEMBER = 0x48DD;
     public final static int VAR_CONF_CAPTURE_START = 0x48DE;
     public final static int VAR_CONF_CAPTURE_CLOSE = 0x48DF;
    public final static int VAR_CONF_OPEN_MICROPHONE = 0x48E0;
    public final static int VAR_CONF_CLOSE_MICROPHONE = 0x48E1;
    public final static int VAR_CONF_EXIT_BY_MEMBER = 0x48E2;
    public final static int VAR_CONF_START_SCREEN = 0x48E3;
    public final static int VAR_CONF_STOP_SCREEN = 0x48E4;
    public final static int VAR_CONF_SUBSCRIBE_SCREEN = 0x48E5;
    public final static int VAR_CONF_UNSUBSCRIBE_SCREEN = 0x48E6;
    public final static int VAR_CONF_SPEAKING_BY_MEMBER = 0x48E7;
    public final static int VAR_CONF_LEAVE_INDICATION = 0x48E8;
    public final static int VAR_CONF_USER_STATUS = 0x48E9;
     /**
      * 99999 lies outside the 186xx run, so it cannot collide with any hex or decimal event code
      * here.
      */
     public final static int VAR_CONF_EXIT_DIALOG =  99999;
     public final static int VAR_CONF_PUSH_LIVE_MODIFY_STATUS_SUCCESS = 9999999;
     /**
      * 0x48F0 through 0x48F5 are 18672 through 18677, right after VAR_LAYOUT_MAINVENUE_QUIT
      * (18671).
      */
     public final static int VAR_CONF_OPEN_ALL_MUTE = 0x48F0;
     public final static int VAR_CONF_CLOSE_ALL_MUTE = 0x48F1;
     public final static int VAR_CONF_OPEN_SPOKE = 0x48F2;
     public final static int VAR_CONF_ClOSE_SCREEN_SHARE = 0x48F3;
     public final static int VAR_CONF_COUNT_DOWN = 0x48F4;
     public final static int VAR_CONF_role_arti = 0x48F5;

}
