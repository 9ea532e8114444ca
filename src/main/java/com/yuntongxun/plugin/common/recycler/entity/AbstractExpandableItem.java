/*
 * Keeps an expandable item's open flag and sub-item list for adapters that read them through
 * IExpandable, leaving getLevel to subclasses. The list starts out null and is created on the
 * first addSubItem; setSubItems stores the given list itself.
 */
package com.yuntongxun.plugin.common.recycler.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable item that keeps its sub-items in a list.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    /**
     * Open flag; the adapter sets it as it expands and collapses the item.
     */
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean hasSubItem() {
        return mSubItems != null && !mSubItems.isEmpty();
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public void addSubItem(int position, T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(position, subItem);
    }

    public T getSubItem(int position) {
        // Gives null rather than throwing for a missing list or an out-of-range index.
        return hasSubItem() && position >= 0 && position < mSubItems.size() ? mSubItems.get(position) : null;
    }

    public boolean removeSubItem(T subItem) {
        return mSubItems != null && mSubItems.remove(subItem);
    }
}
