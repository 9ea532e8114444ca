package com.yuntongxun.wbss.bottom.widget.horizontalscrollmenu;

import android.view.View;

import java.util.List;

/**
 * Feeds a HorizontalScrollMenu: one title and one icon per item, an optional content view per
 * item, and the selection callback.
 */
public abstract class BaseAdapter {

    public abstract List<String> getMenuItems();

    public abstract List<Integer> getMenuItemIds();

    public abstract List<View> getContentViews();

    /**
     * @param select       index of the item now selected
     * @param isSetCurrent true when the selection was made by code rather than by a tap
     */
    public abstract void onPageChanged(int select, boolean isSetCurrent);
}
