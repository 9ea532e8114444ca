/*
 * Turns a list of string resource ids into sub-menu entries, one per position. An entry's menu id
 * is its position index and its title is the resolved string. A click sends that index to the
 * listener given to the constructor.
 */
package com.yuntongxun.plugin.common.view;

import android.app.Activity;
import android.content.Context;

import com.yuntongxun.plugin.common.common.menu.SubMenu;
import com.yuntongxun.plugin.common.ui.base.AbsSubMenuHelper;

import java.util.ArrayList;
import java.util.List;

public class SubMenuHelper extends AbsSubMenuHelper {
    public static final int MENU_FILE_ALL = -1;
    public static final int MENU_FILE_SEND = 1;
    public static final int MENU_FILE_RECEIVE = 2;

    private Context ctx;
    private List<Integer> title = new ArrayList<>();
    private List<Integer> icon = new ArrayList<>();
    private List<Integer> menuId = new ArrayList<>();
    private OnMenuClickListener onMenuClickListener;

    public SubMenuHelper(Activity activity, OnMenuClickListener onMenuClickListener, List<Integer> stringList) {
        super(activity);
        ctx = activity;
        this.onMenuClickListener = onMenuClickListener;
        // The caller's list replaces the empty default, and init must run after this so the ids
        // match its size.
        this.title = stringList;
        init();
    }

    private void init() {
        // Ids are the indexes 0 to size-1; three titles give ids 0, 1 and 2.
        for (int i = 0; i < title.size(); i++) {
            menuId.add(i);
        }
    }

    @Override
    public int getCount() {
        return title != null ? title.size() : 0;
    }

    @Override
    public SubMenu onBuildSubMenu(Context context, int position) {
        // Looks up the title resource for this position and passes null as the third argument.
        return new SubMenu(menuId.get(position), context.getString(title.get(position)), null);
    }

    @Override
    public void onMenuClick(Context context, SubMenu menu) {
        onMenuClickListener.onMenuTypeClick(menu.getMenuId());
    }

    public interface OnMenuClickListener {
        void onMenuTypeClick(int menuType);
    }
}
