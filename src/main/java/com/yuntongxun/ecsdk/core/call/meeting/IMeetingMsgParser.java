package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

/**
 * Parses a push by its int type into a typed ECMeetingMsg.
 */
public interface IMeetingMsgParser<T extends ECMeetingMsg> {

    /**
     * 解析会议消息基类接口
     * @param msgType
     * @param content
     * @return
     */
    T parseMeetingMsg(int msgType, String content);

    /**
     * 释放操作
     */
    void release();
}
