/*
 * Defines integer role codes as constants. The values are not contiguous: 10 and 12 through 21 are
 * unassigned here, so a membership check must compare against each constant rather than a range.
 * CREATOR here is an int, not a Parcelable creator.
 */
package com.yuntongxun.plugin.live.model;

/**
 * 外部角色配置信息
 */
public class YHCRoleId {

    public static final int CREATOR = 1;
    public static final int HOST = 2;
    public static final int NO_LIMIT = 3;
    public static final int DeviceCreator = 4;
    public static final int DeviceModerator = 5;
    public static final int DeviceAttendee = 6;
    public static final int REMOTE_CREATOR = 7;
    public static final int REMOTE_HOST = 8;
    public static final int REMOTE_MEMBER = 9;
    public static final int LIMIT_VOICE = 11;


    public static final int ADMIN_MODERATOR = 22;
    public static final int ADMIN_ATTENDEE = 23;


}
