/*
 * Names the integer role codes for conference participants, grouped as plain, device, remote and
 * admin roles. Each constant has a distinct value, so they can be compared with == or used in a
 * switch.
 */
package com.yuntongxun.plugin.conference.bean;

public class YHCRoleId {
    //创建者
    public static final int CREATOR = 1;
    //主持人
    public static final int HOST = 2;
    //普通开会成员
    public static final int NO_LIMIT  = 3;

    // 创建者
   public static final   int DeviceCreator  = 4;
    // 主持人
    public static final   int DeviceModerator  = 5;
    // 普通开会成员
    public static final   int DeviceAttendee  = 6;
   public static final   int REMOTE_CREATOR  = 7;
   public static final   int REMOTE_HOST  = 8;
   public static final   int REMOTE_MEMBER  = 9;

   public static final int ADMIN_MODERATOR  = 22;
   public static final int ADMIN_ATTENDEE = 23;

   public static final int LIMIT_VOICE = 111;
}
