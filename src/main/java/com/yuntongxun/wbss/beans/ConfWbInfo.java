/*
 * Plain holder with one getter and setter per field and no checks. The strings and the device type
 * are null, and the ints other than roomId are 0, until they are set.
 */
package com.yuntongxun.wbss.beans;

import com.yuntongxun.ecsdk.ECDeviceType;

/**
 * The whiteboard shared in a conference: its room, who shares it and from which device. roomId
 * is -1 while no whiteboard is shared.
 */
public class ConfWbInfo {
    private int roomId = -1;
    private String userId;
    private String userName;
    /**
     * Stored and returned exactly as set, with no transformation.
     */
    private String passWord;
    /**
     * Both boardType and roomType are plain ints with no range check, and each is 0 until set.
     */
    private int boardType;
    private int roomType;
    /**
     * Null until a setter call supplies the device type.
     */
    private ECDeviceType deviceType;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public int getBoardType() {
        return boardType;
    }

    public void setBoardType(int boardType) {
        this.boardType = boardType;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public ECDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(ECDeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
