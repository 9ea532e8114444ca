/*
 * Supplies the items of a submenu for the conference screen. setType refills three parallel lists
 * (title, icon, id) for either the conference tab or the member list. AbsSubMenuHelper reads them
 * through getCount and onBuildSubMenu. A click hands only the item's id to the registered
 * OnReturnMenuCallback.
 */
package com.yuntongxun.plugin.conference.helper;

import android.content.Context;

import com.yuntongxun.plugin.common.common.menu.SubMenu;
import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.common.ui.base.AbsSubMenuHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnReturnMenuCallback;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class ConfMemberMenuHelper extends AbsSubMenuHelper {

    /**
     * Parallel lists: entry i of title, icon and menuId together describe item i, so they are
     * always filled in step.
     */
    private List<Integer> title = new ArrayList<>();
    private List<Integer> icon = new ArrayList<>();
    private List<Integer> menuId = new ArrayList<>();
    private Context ctx;

    public int type;

    public static final int TAB_CONF = 0;
    private OnReturnMenuCallback onReturnMenuCallback;
    private boolean isAddChat;

    /**
     * Rebuilds the items at once, so isAddChat must be set before this call for it to take effect.
     */
    public void setType(int type) {
        this.type = type;
        init();
    }

    public void setOnReturnMenuCallback(OnReturnMenuCallback onReturnMenuCallback) {
        this.onReturnMenuCallback = onReturnMenuCallback;
    }

    public void isAddChat(boolean isAddChat) {
        this.isAddChat = isAddChat;
    }

    public ConfMemberMenuHelper(AbsRongXinActivity ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    /**
     * For TAB_CONF the ids are 2 and 3. For any other type, id 1 comes first only when isAddChat
     * is true, followed by id 2. So id 2 stands for a different item depending on type.
     */
    private void init() {
        title.clear();
        icon.clear();
        menuId.clear();

        if (type == TAB_CONF) {
            title.add(R.string.yhc_entity_meeting);
            icon.add(R.drawable.yh_setting_conf_entity);
            menuId.add(2);

            title.add(R.string.yh_conf_setting);
            icon.add(R.drawable.yh_setting_conf_set);
            menuId.add(3);
        } else {
            if (isAddChat) {
                title.add(R.string.yhc_conf_member_list_im);
                icon.add(R.drawable.ytx_start_chat_icon_normal);
                menuId.add(1);
            }
            title.add(R.string.yhc_conf_member_list_invite);
            icon.add(R.drawable.ytx_add_friend_icon_normal);
            menuId.add(2);
        }
    }



    @Override
    public int getCount() {
        return title != null ? title.size() : 0;
    }

    @Override
    public SubMenu onBuildSubMenu(Context context, int index) {
        return new SubMenu(menuId.get(index),
                icon.get(index), context.getString(
                title.get(index)), null);
    }

    @Override
    public void onMenuClick(Context context, SubMenu subMenu) {
        if (onReturnMenuCallback != null) {
            onReturnMenuCallback.returnMenu(subMenu.getMenuId());
        }
    }
}
