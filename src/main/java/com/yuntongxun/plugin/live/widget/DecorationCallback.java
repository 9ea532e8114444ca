package com.yuntongxun.plugin.live.widget;

/**
 * Supplies the group id and the group's first line for a list position.
 */
public interface DecorationCallback {
    long getGroupId(int position);
    String getGroupFirstLine(int position);
}
