/*
 * Lists live broadcast states, each pairing a Chinese label with an integer code, and maps between
 * labels and codes. Both static lookups scan values() and fall back to STATE_TYPE_ALL. An unknown
 * label therefore gives -2, and an unknown code gives the STATE_TYPE_ALL label.
 */
package com.yuntongxun.plugin.live.model;

public enum LiveType {

    STATE_TYPE_ALL("全部", -2),

    STATE_CLOSE("已关闭", -1),

    STATE_STOP("已结束", 0),

    STATE_LIVING("直播中", 1),

    STATE_NOTICE("预告", 2),

    STATE_PAUSE("已暂停", 3),

    STATE_PLAYBACK("回放", 4);

    private String name;
    private int value;

    LiveType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }


    /**
     * Exact, case-sensitive match on the label. null never matches, so it returns -2.
     */
    public static int getValue(String name) {
        for (LiveType liveType : LiveType.values()) {
            if (liveType.getName().equals(name)) {
                return liveType.getValue();
            }
        }
        return STATE_TYPE_ALL.getValue();
    }

    public static String getName(int value) {
        for (LiveType liveType : LiveType.values()) {
            if (liveType.getValue() == value) {
                return liveType.getName();
            }
        }
        return STATE_TYPE_ALL.getName();
    }
}
