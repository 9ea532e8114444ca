package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.plugin.live.model.RLLiveFile;

/**
 * The document shown in a live's whiteboard room, sent to the rest server as JSON.
 */
public class DocRoom {

    private RLLiveFile fileInfo;
    private String userId;
    private String roomId;

    public RLLiveFile getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(RLLiveFile fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
