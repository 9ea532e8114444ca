package com.yuntongxun.plugin.conference.manager.inter;

import android.content.Context;

/**
 * Opens one-to-one or group chat from a conference, using the caller's context.
 */
public interface OnConfIMClickListener {
    /**
     * 启动单聊
     */
    void onConfSingleChat(Context context,String voipNumber, String name);

    /**
     * 启动群聊
     * @param context
     * @param groupId
     * @param groupName
     */
    void onConfGroupChat(Context context,String groupId, String groupName);
}
