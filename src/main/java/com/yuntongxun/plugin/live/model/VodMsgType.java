package com.yuntongxun.plugin.live.model;

/**
 * 点播间消息类型
 */
public enum VodMsgType {
    // 消息
    MESSAGE,
    /**
     * Declaration order fixes ordinal() and values(). EXCEPTIONAL sits between MESSAGE and GIFT.
     */
    EXCEPTIONAL,
    // 礼物
    GIFT
}
