package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.plugin.conference.bean.ConfRoom;

import java.util.List;

/**
 * Room list result for ConfRoom items, where status tells success or failure.
 */
public interface OnSearchRoomListListener {
    /**
     * 获取子会议室列表
     *
     * @param status   搜索结果 true 成功 false 失败
     * @param list 会议室列表
     * @param errMsg 错误消息
     */
    void onSearchRoomList(boolean status, List<ConfRoom> list, String errMsg);
}
