package com.yuntongxun.plugin.conference.manager;

import com.yuntongxun.plugin.conference.manager.inter.ScreenTypeEnum;

/**
 * 会议页面横竖屏
 */
public interface OnLandscapeOrPortraitListener {

    /**
     * 获取横竖屏
     */
    ScreenTypeEnum getScreenType();

}
