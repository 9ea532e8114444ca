/*
 * Maps three sort directions to a Chinese label and an int code (0 default, 1 ascending, -1
 * descending). It offers static lookups by label or code and maps a code to a sort icon.
 */
package com.yuntongxun.plugin.live.model;

import com.yuntongxun.plugin.live.R;

public enum SortType {
    SORT_TYPE_DEFAULT("默认", 0),
    SORT_TYPE_UP("升序", 1),
    SORT_TYPE_DOWN("降序", -1);
    private String name;
    private int value;

    SortType(String name, int value) {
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
     * Matches the label exactly, and an unknown or null label yields 0, the default code. For
     * example, getValue("升序") returns 1.
     */
    public static int getValue(String name) {
        SortType[] types = values();
        for (SortType type : types) {
            if (type.getName().equals(name)) {
                return type.getValue();
            }
        }
        return SORT_TYPE_DEFAULT.getValue();
    }

    /**
     * Any code other than 1 or -1 falls back to the default icon; for example, 5 gives
     * icon_sort_default.
     */
    public static int getImageResource(int sortType) {
        switch (sortType) {
            case 1:
                return R.mipmap.icon_sort_up;
            case 0:
                return R.mipmap.icon_sort_default;
            case -1:
                return R.mipmap.icon_sort_down;
        }
        return R.mipmap.icon_sort_default;
    }

    /**
     * Looks up a label by its code, and an unmatched code such as 2 returns the default label.
     */
    public static String getName(int value) {
        SortType[] types = values();
        for (SortType type : types) {
            if (type.getValue() == value) {
                return type.getName();
            }
        }
        return SORT_TYPE_DEFAULT.getName();
    }
}
