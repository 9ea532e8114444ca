package com.yuntongxun.plugin.conference.manager.inter;

/**
 * Values returned by onGetShareShows to pick which share buttons appear.
 */
public enum SHARE_SHOW_TYPE {
    WEIXIN_SHARE, // 微信分享
    SMS_SHARE, // 短信分享
    QQ_SHARE // QQ分享
}
