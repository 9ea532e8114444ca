package com.yuntongxun.plugin.conference.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One line of the in-meeting log: what happened, when (HH:mm, taken at creation), the chat group
 * it belongs to and, for member events, the member it is about.
 */
public class ConferenceLog {

    private String chatGroupId;
    private String logName;
    private String logContent;
    private String logTime;
    private NetMeetingMember meetingMember;

    public ConferenceLog(String logContent) {
        this(null, logContent);
    }

    public ConferenceLog(String chatGroupId, String logContent) {
        this.chatGroupId = chatGroupId;
        this.logContent = logContent;
        this.logTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getLogName() {
        return logName;
    }

    public String getLogContent() {
        return logContent;
    }

    public String getLogTime() {
        return logTime;
    }

    public NetMeetingMember getMeetingMember() {
        return meetingMember;
    }

    public void setMeetingMember(NetMeetingMember meetingMember) {
        this.meetingMember = meetingMember;
    }
}
