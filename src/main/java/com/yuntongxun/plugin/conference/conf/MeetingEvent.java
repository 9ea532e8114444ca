/*
 * Shared integer codes: one request/result pair for activity results and a set of distinct values
 * tagging meeting events such as init, join, exit, delete and member removal.
 */
package com.yuntongxun.plugin.conference.conf;

public class MeetingEvent {
    public static int REQUESTCODE = 1111;
    public static int RESULTCODE = 1112;

    public static int VAR_MEETING_INIT = 0x48AC;
    public static int VAR_RE_INVITE = 0x48AB;
    public static int VAR_JOIN = 0x48AD;
    public static int VAR_EXIT = 0x48AE;
    public static int VAR_DELETE = 0x48AF;
    public static int VAR_REMOVE_MEMBER = 0x48B0;
    public static int VAR_SPEAK_OPT = 0x48B1;

    public static int VAR_REJECT_INVITE = 0x48B2;
    public static int UPDATE_MEETING_INFO = 0x48B3;
    public static int SPEAK_CLOUD_MEMBER = 0x48B4;
    public static int VAR_REMOVE_FAIl = 0x48BC;
}
