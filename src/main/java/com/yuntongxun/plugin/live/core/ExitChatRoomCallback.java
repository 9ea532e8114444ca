/*
 * Callback fired once leaving a chat room has succeeded.
 */
package com.yuntongxun.plugin.live.core;

public interface ExitChatRoomCallback {
    /**
     * 退出聊天室成功
     */
    void exitSuccess();
}
