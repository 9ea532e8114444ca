package com.yuntongxun.plugin.conference.bean;

/**
 * A conference room of the account, as the room search (/conf/room/search) lists it.
 */
public class ConfRoom {

    private String confRoomId;
    private int maxMember;
    private int multiTerminal;
    private int maxDuration;

    public String getConfRoomId() {
        return confRoomId;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public int getMultiTerminal() {
        return multiTerminal;
    }

    public int getMaxDuration() {
        return maxDuration;
    }
}
