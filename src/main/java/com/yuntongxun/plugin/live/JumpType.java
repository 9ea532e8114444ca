/*
 * One string key and four int codes, numbered 0 to 3, that select which live or video listing to
 * jump to.
 */
package com.yuntongxun.plugin.live;

/**
 * 直播/视频跳转类型
 */
public class JumpType {

    // 直播/视频key值
    public static final String JUMP_TYPE = "jump_type";

    //在线直播
    public static final int ONLINE_LIVE = 0;

    //全部直播
    public static final int ALL_LIVE = 1;

    public static final int PICC_LIVE = 2;

    //智能体直播
    public static final int INTELLIGENT_LIVE = 3;

}
