/*
 * Holds the fields of a red packet request for a live channel: its type, how many packets, the
 * total and single amounts and an optional packet id. The no-argument constructor leaves the type
 * at GENERAL; the five-argument constructor sets every field except the packet id. getType exposes
 * the type as its string value and never returns null, while isLuckyPacket reads the stored enum
 * directly.
 */
package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.plugin.live.model.red.RedPacketType;

public class RedPacketRequest {

    private String channelId;
    /**
     * Defaults to GENERAL so a request built with the no-argument constructor still has a type to
     * send.
     */
    private RedPacketType type = RedPacketType.GENERAL;
    private int totalPacket;
    private int totalAmount;
    private int singleAmount;
    private String redPacketId;

    public RedPacketRequest() {

    }

    public RedPacketRequest(String channelId, RedPacketType type, int totalPacket, int totalAmount,
            int singleAmount) {
        this.channelId = channelId;
        this.type = type;
        this.totalPacket = totalPacket;
        this.totalAmount = totalAmount;
        this.singleAmount = singleAmount;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns the enum's string value, not the enum. A null type, for example after setType(null),
     * is replaced by GENERAL and stored, so later calls see GENERAL too.
     */
    public String getType() {
        if (type == null) {
            type = RedPacketType.GENERAL;
        }
        return type.getValue();
    }


    public void setType(RedPacketType type) {
        this.type = type;
    }

    public int getTotalPacket() {
        return totalPacket;
    }

    public void setTotalPacket(int totalPacket) {
        this.totalPacket = totalPacket;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getSingleAmount() {
        return singleAmount;
    }

    public void setSingleAmount(int singleAmount) {
        this.singleAmount = singleAmount;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    /**
     * Compares the field directly without the null fallback, so a null type gives false here.
     */
    public boolean isLuckyPacket() {
        return type == RedPacketType.LUCK;
    }
}
