/*
 * Asks the host to insert a message text tied to an account.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnMsgOperateListener {

    /**
     * 插入一条消息
     * @param msg
     */
    void onInsertMsg(String msg, String account);
}
