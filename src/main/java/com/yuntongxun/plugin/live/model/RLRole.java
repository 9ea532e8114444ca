/*
 * Roles whose toValue is the ordinal as text: "0", "1", "2".
 */
package com.yuntongxun.plugin.live.model;

public enum RLRole {
    NORMAL, GUEST, ASSISTANT;

    public String toValue() {
        return String.valueOf(ordinal());
    }

}
