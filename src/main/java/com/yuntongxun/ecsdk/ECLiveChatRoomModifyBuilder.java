package com.yuntongxun.ecsdk;

/**
 * The changes to make to a live chat room's details.
 */
public class ECLiveChatRoomModifyBuilder {
    public String roomId;
    public String roomName;
    public String desc;
    public String roomExt;
    public int mode;
}
