package com.yuntongxun.plugin.common.recycler.entity;

import java.util.List;

/**
 * An item that opens to show its sub-items below it.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the item: 0 for top-level items. */
    int getLevel();
}
