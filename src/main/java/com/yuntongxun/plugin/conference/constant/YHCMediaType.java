/*
 * Int media modes of a conference, from telephone through multi-stream and mixed-screen to
 * real-time talk, with LIMIT_VOICE standing apart at 105.
 */
package com.yuntongxun.plugin.conference.constant;

public class YHCMediaType {
    public static final int TEL_PHONE = 0;
    public static final int MULTI_STREAM = 1;
    public static final int MIX_SCREEN = 2;
    public static final int MULTI_STREAM_MIX_SCREEN = 3;
    public static final int REAL_TIME_TALK = 4;
    public static final int LIMIT_VOICE = 105;
}
