/*
 * The host returns an int count for the given phone number.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnUnReadCountListener {
    /**
     * 获取未读消息数量
     * @param phoneNumber
     */
    int onUnReadCount(String phoneNumber);
}
