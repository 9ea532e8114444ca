package com.yuntongxun.plugin.conference.manager.inter;

/**
 * 会议分享方式
 */
public enum SHARE_CONF_TYPE {
    /**
     * Switched on in onConfShare, so keep that switch in step when adding values.
     */
    SMS,     // 短信
    QQ,     // QQ
    WEIXIN, // 微信
    RONGZIN //融信
}
