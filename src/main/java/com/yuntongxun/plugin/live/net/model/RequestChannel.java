/*
 * Holds a channel id, an owner uid and an int status for a channel request. The setters store
 * values unchanged, and status reads 0 until it is set.
 */
package com.yuntongxun.plugin.live.net.model;

/**
 * A channel addressed by id and owner for the start/stop calls.
 */
public class RequestChannel {

    private String uid;
    private int status;
    private String channelId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
