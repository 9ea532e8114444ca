/*
 * Pairs the two content kinds, live and on-demand, with the integer codes 1 and 2. fromId maps a
 * code back and returns LIVING for any other code, such as 0 or 3.
 */
package com.yuntongxun.plugin.live.net.model;

public enum PiccType {
    LIVING(1),

    VOD(2);

    int value;

    PiccType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PiccType fromId(int value) {
        PiccType[] types = PiccType.values();
        for(PiccType type : types) {
            if(type.value == value) {
                return type;
            }
        }
        return LIVING;
    }
}
