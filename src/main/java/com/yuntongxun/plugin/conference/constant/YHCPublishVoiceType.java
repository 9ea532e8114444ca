/*
 * Int states of a member's voice publishing, numbered 0 to 6, from the default state through
 * holding the mic, applying, acceptance, rejection, stopping and cancelled hand-raise.
 */
package com.yuntongxun.plugin.conference.constant;

public class YHCPublishVoiceType {
    public static final int DEFAULT = 0;
    public static final int HOLD_MIC = 1;
    public static final int APPLY_PUBLISH_VOICE = 2;
    public static final int ACCEPT_PUBLISH_VOICE = 3;
    public static final int REJECT_PUBLISH_VOICE = 4;
    public static final int STOP_PUBLISH_VOICE = 5;
    public static final int CANCLE_RAISE_HAND = 6;
}
