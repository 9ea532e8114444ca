/*
 * Maps each participation kind to the string code used for it, and looks up a constant from a
 * code.
 */
package com.yuntongxun.plugin.live.model;

/**
 * 已参加，参与问卷，参与打卡
 */
public enum ParticipationType {
    /**
     * 全部
     */
    ALL("all"),
    QUEST("quest"),

    SIGN("sign");

    String value;

    ParticipationType(String value){
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Matches by exact, case-sensitive string equality. A null or unknown id, such as "x", falls
     * back to ALL instead of failing.
     */
    public static ParticipationType fromId(String id) {
        for(ParticipationType value : values()) {
            if (value.value.equals(id)) {
                return value;
            }
        }
        return ALL;
    }
}
