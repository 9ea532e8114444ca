package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;

/** Receives the messages and notices pushed in the live chat room the user is in. */
public interface OnLiveChatRoomListener extends IListener {
    void OnReceiveLiveChatRoomMessage(ECMessage message);

    void OnReceiveLiveChatRoomNotification(ECLiveChatRoomNotification notification);
}
