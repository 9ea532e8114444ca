package com.yuntongxun.plugin.conference.manager.inter;

/**
 * Room check result with no list, only a status and a message.
 */
public interface OnSearchRoomListener {
    /**
     * 检测会议室回调
     *
     * @param status 搜索结果 true 成功 false 失败
     * @param errMsg 错误消息
     */
    void onSearchRoom(boolean status, String errMsg);
}
