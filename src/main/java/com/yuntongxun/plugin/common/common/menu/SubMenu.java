package com.yuntongxun.plugin.common.common.menu;

/**
 * One entry of a drop-down menu: its id, an optional icon, its title and an optional note shown
 * after the title.
 */
public class SubMenu {

    private final int mMenuId;
    private final int mIcon;
    private final String mTitle;
    private final String mTip;

    public SubMenu(int menuId, String title, String tip) {
        this(menuId, 0, title, tip);
    }

    public SubMenu(int menuId, int icon, String title, String tip) {
        mMenuId = menuId;
        mIcon = icon;
        mTitle = title;
        mTip = tip;
    }

    public int getMenuId() {
        return mMenuId;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTip() {
        return mTip;
    }
}
