/*
 * Chat launch hooks: start a chat or group chat by group id, or a one-to-one chat by number. Two
 * of them take an AbsRongXinActivity, while onStartGroupChat needs only a Context.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.content.Context;

import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;

public interface OnStartChatListener {
    /**
     * 启动聊天
     */
    void onStartChat(AbsRongXinActivity absRongXinActivity, String groupId);

    /**
     * 启动单聊
     */
    void onNormalCallChat(AbsRongXinActivity absRongXinActivity, String number);

    /**
     * 启动群聊
     * @param context
     * @param groupId
     */
    void onStartGroupChat(Context context,final String groupId);
}
