package com.yuntongxun.plugin.common.common.utils;

/**
 * The date patterns that {@link YHCDateUtil} formats with and tries when it guesses the pattern of
 * a date string.
 */
public enum DateStyle {

    YYYY_MM_DD_HH_MM_SS_ZONE("yyyy-MM-dd'T'HH:mm:ssZZZZZ"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD_EN("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM_CN("yyyy年MM月dd日 HH:mm"),
    YYYY_MM_DD_CN("yyyy年MM月dd日"),
    HH_MM("HH:mm");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
