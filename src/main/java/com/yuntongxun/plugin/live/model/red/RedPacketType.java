/*
 * Lists the red packet kinds, each paired with the lowercase string used in server JSON.
 */
package com.yuntongxun.plugin.live.model.red;

public enum RedPacketType {

    GENERAL("general"), // 普通红包
    LUCK("luck"); // 手气红包

    String value;

    RedPacketType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Linear search over the constants; a null or unmatched string falls back to GENERAL.
     */
    public static RedPacketType fromId(String type) {
        for (RedPacketType packetType : RedPacketType.values()) {
            if (packetType.value.equals(type)) {
                return packetType;
            }
        }
        return RedPacketType.GENERAL;
    }
}
