package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.plugin.conference.bean.ConEntityfRoomBean;

public interface onConfItemClickListener {
    /**
     * Passes the clicked ConEntityfRoomBean and an int index.
     */
    void onConfItemClick(ConEntityfRoomBean list, int i);
}
