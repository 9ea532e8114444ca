package com.yuntongxun.ecsdk;

/**
 * A live chat room as the server reports it.
 */
public class ECLiveChatRoom {
    public String roomId;
    public String roomName;
    public String creator;
    public String announcement;
    public String pullUrl;
    public String roomExt;
    public int onLineCount;
    public ECLiveEnums.ECAllMuteMode mode;
}
