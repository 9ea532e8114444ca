/*
 * Collects context-menu entries in an appcompat MenuBuilder and keeps a header title beside it.
 * Owners add entries through add, and readers walk them by position with size and getItem. clear
 * resets both the entries and the title so the menu can be filled again.
 */
package com.yuntongxun.plugin.common.common.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The entries of a context menu, as its owner adds them, with an optional header title.
 */
@SuppressLint("RestrictedApi")
public class ActionMenu {

    public interface OnCreateActionMenuListener {
        void OnCreateActionMenu(ActionMenu menu);
    }

    public interface OnActionMenuItemSelectedListener {
        void OnActionMenuSelected(MenuItem item, int menuPosition);
    }

    private final Context mContext;
    private final MenuBuilder mMenu;
    private CharSequence mHeaderTitle;

    public ActionMenu(Context context) {
        mContext = context;
        mMenu = new MenuBuilder(context);
    }

    public MenuItem add(int id, CharSequence title) {
        // Uses group 0 and the current size as the order, so entries keep the order they were
        // added in; for example, the third add gets order 2 and sits at index 2.
        return mMenu.add(0, id, mMenu.size(), title);
    }

    public MenuItem add(int id, int titleRes) {
        return add(id, mContext.getString(titleRes));
    }

    public MenuItem add(int id, CharSequence title, int iconRes) {
        return add(id, title).setIcon(iconRes);
    }

    public void setHeaderTitle(CharSequence title) {
        mHeaderTitle = title;
    }

    public CharSequence getHeaderTitle() {
        return mHeaderTitle;
    }

    public int size() {
        return mMenu.size();
    }

    public MenuItem getItem(int index) {
        return mMenu.getItem(index);
    }

    public void clear() {
        mMenu.clear();
        // The header is reset along with the entries so a stale title does not carry over to the
        // next fill.
        mHeaderTitle = null;
    }
}
