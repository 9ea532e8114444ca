/*
 * Returns the YHCControlBarInfo entries the expanded bottom control bar should show.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.plugin.conference.bean.YHCControlBarInfo;

import java.util.List;

public interface OnConfExpandListener {

    /**
     * 点击底部显示界面
     */
    List<YHCControlBarInfo> onConfControlBarExpand();
}
