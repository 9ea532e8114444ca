/*
 * Seven days in order from Monday, so Monday has ordinal 0 and Sunday 6; the public week field
 * holds the English name and the getter the Chinese one.
 */
package com.yuntongxun.plugin.common.common.utils;

/**
 * The days of the week with their English and Chinese names.
 */
public enum Week {

    MONDAY("Monday", "星期一"),
    TUESDAY("Tuesday", "星期二"),
    WEDNESDAY("Wednesday", "星期三"),
    THURSDAY("Thursday", "星期四"),
    FRIDAY("Friday", "星期五"),
    SATURDAY("Saturday", "星期六"),
    SUNDAY("Sunday", "星期日");

    public final String week;
    private final String chineseName;

    Week(String week, String chineseName) {
        this.week = week;
        this.chineseName = chineseName;
    }

    public String getChineseName() {
        return chineseName;
    }
}
