/*
 * Bit flags for join state; ALL_CAN ORs both bits into 0x44, so values combine and are tested by
 * masking.
 */
package com.yuntongxun.plugin.live.core;

public class JoinStateCode {
    /** 全否 */
    public static final int ALL_NO = 0;
    /** 仅开视频 */
    public static final int JUST_VIDEO = 0x04;
    /** 仅开视音 */
    public static final int JUST_VOICE = 0x40;
    /** 全开 */
    public static final int ALL_CAN = JUST_VIDEO | JUST_VOICE;

}
