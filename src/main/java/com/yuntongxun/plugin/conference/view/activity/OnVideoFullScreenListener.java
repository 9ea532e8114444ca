package com.yuntongxun.plugin.conference.view.activity;

/**
 * Notified when a video view enters or leaves full screen.
 */
public interface OnVideoFullScreenListener {

    /**
     * 视频全屏变化回调
     * @param isFullScreen 是否变成全屏
     */
    void onFullScreen(boolean isFullScreen);

}
