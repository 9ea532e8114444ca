package com.yuntongxun.plugin.common.common.utils;

/**
 * Notification channels and ids of the plugins.
 */
public class NotifyUtil {

    /** Channel of the running-meeting notification. */
    public static final String channelId_meeting = "channel_meeting";
    /** Id of the running-meeting notification. */
    public static final int notifyId_meeting = 0x1001;
}
