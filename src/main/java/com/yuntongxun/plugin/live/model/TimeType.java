/*
 * Maps time ranges to a Chinese label and an int code: ALL is 3, WEEK is 1 and MONTH is 2, so the
 * codes do not follow declaration order.
 */
package com.yuntongxun.plugin.live.model;

public enum TimeType {
    ALL("全部", 3),
    WEEK("本周", 1),
    MONTH("本月", 2);
    private String name;
    private int value;

    TimeType(String name, int value) {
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
     * Unknown or null labels fall back to WEEK's code 1, not to ALL's.
     */
    public static int getValue(String name) {
        TimeType[] types = values();
        for (TimeType type : types) {
            if (type.getName().equals(name)) {
                return type.getValue();
            }
        }
        return WEEK.getValue();
    }

    /**
     * Unmatched codes such as 0 return WEEK's label.
     */
    public static String getName(int value) {
        TimeType[] types = values();
        for (TimeType type : types) {
            if (type.getValue() == value) {
                return type.getName();
            }
        }
        return WEEK.getName();
    }
}
