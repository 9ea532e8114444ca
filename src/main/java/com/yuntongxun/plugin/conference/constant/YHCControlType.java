/*
 * Int constants naming the control actions a conference can carry out: stopping and starting
 * speech, removing members, starting and stopping video publishing, raising and lowering hands by
 * moderator or member, and applying for, accepting, rejecting or stopping voice publishing. The
 * values are compared as plain ints.
 */
package com.yuntongxun.plugin.conference.constant;

public class YHCControlType {
    public static final int CloseSpeak = 2;
    public static final int OpenSpeak = 3;
    /**
     * Written in hex, so it equals 256, unlike the small decimal codes beside it.
     */
    public static final int KickOutMembers = 0x00000100;
    public static final int PublishVodeo = 13;
    public static final int StopPublishVodeo = 12;
    public static final int RaiseHandsByModerator = 30;
    public static final int UnRaiseHandsByModerator = 31;
    public static final int UnRaiseHandsByMember = 32;
    public static final int DetermineRasieHandsByMember = 33;
    public static final int CancelRaiseHandsByMember = 34;
    public static final int RaiseHandsTipsByMember = 35;
    public static final int ApplyPublishVoiceByModerator = 77;
    public static final int AcceptPublishVoiceByModerator = 78;
    public static final int RejectPublishVoiceByModerator = 79;
    public static final int StopPublishVoiceByModerator = 80;
    public static final int ApplyPublishVoiceByMember = 81;
    public static final int AcceptPublishVoiceByMember = 82;
    public static final int RejectPublishVoiceByMember = 83;
    public static final int ApplyPublishVoiceBySelf = 84;
    public static final int CancelRaiseHandBySelf = 85;
}
