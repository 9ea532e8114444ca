package com.yuntongxun.plugin.common;

public class AuthTag {
    //IM 聊天
    public static final String IM_CHAT_TAG="1";
    //IM 视频会议
    public static final String IM_CONF_TAG="25";
    //IM 朋友圈
    public static final String IM_FRIEND_CIRCLE_TAG="40";
    //IM 工作台
    public static final String IM_WORKBENCH_TAG="80";
}
