package com.yuntongxun.plugin.common.common.menu;

import android.view.MenuItem;
import android.view.View;

/**
 * One item of a screen's toolbar menu, as the screen sets it; the menu is built from these.
 */
public class ActionMenuItem {

    /** A click listener written in the toolbar's own terms. */
    public interface ActionMenuItemCallback extends MenuItem.OnMenuItemClickListener {
        boolean onActionMenuItem(MenuItem item);

        @Override
        default boolean onMenuItemClick(MenuItem item) {
            return onActionMenuItem(item);
        }
    }

    /** How the item shows: its title, its icon, or a framed button with its title. */
    public enum ActionType {
        TEXT, ICON, BUTTON
    }

    public final int id;
    public CharSequence title;
    /** A drawable resource, or a text colour when it names no drawable. */
    public Integer iconId;
    public ActionType type;
    public boolean enabled = true;
    public boolean visible = true;
    public MenuItem.OnMenuItemClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public ActionMenuItem(int id, CharSequence title, Integer iconId, ActionType type,
                          MenuItem.OnMenuItemClickListener clickListener) {
        this.id = id;
        this.title = title;
        this.iconId = iconId;
        this.type = type;
        this.clickListener = clickListener;
    }

    public void setItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        this.clickListener = listener;
    }
}
