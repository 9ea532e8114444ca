/*
 * Abstract base whose single method, parse, produces an ECLiveChatRoomNotification; subclasses
 * define how.
 */
package com.yuntongxun.ecsdk.parser;

import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;

public abstract class Iparser {


    public abstract ECLiveChatRoomNotification parse();

}
