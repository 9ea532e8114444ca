package com.yuntongxun.plugin.conference.manager.inter;

/**
 * 屏幕方向
 */
public enum ScreenTypeEnum {
    //横屏
    LANDSCAPE,
    //竖屏
    PORTRAIT,
    //重力感应
    SENSOR
}
