/*
 * Delivers a number together with its nickname to the host.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnGetNameOnlineListener {
    /**
     * 获取昵称在线人数
     * @param number
     */
    void onGetNameOnline(String number,String nikeName);
}
