/*
 * Lets the whiteboard manager reach its host: invite and hide messages are sent through it, and
 * host status is read from it.
 */
package com.yuntongxun.wbss.custom;

import com.yuntongxun.ecsdk.ECMessage;

/**
 * 为会议组件提供接口
 */
public interface IWbss {

    boolean isCreator();

    int getWbssShareState();

    int getWbssOperateState();

    void sendWbssInviteMsg(ECMessage message, boolean canInvite);

    void sendWbssHideMsg(ECMessage message);

    /**
     * 判断该用户是否为开启了白板的主持人
     */
    boolean isWbssHoster();


    void setisInMainActivity(boolean isInMainActivity);

}
