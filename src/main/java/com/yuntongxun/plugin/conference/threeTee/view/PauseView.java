package com.yuntongxun.plugin.conference.threeTee.view;

/**
 * view处于暂停状态
 */
public interface PauseView {
}
