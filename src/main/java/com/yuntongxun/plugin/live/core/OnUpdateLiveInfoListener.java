package com.yuntongxun.plugin.live.core;

/**
 * 监听更新直播配置的结果
 */
public interface OnUpdateLiveInfoListener {

    /**
     * 更新成功
     */
    void onUpdateSuccess();

    /**
     * 更新失败
     */
    void onUpdateError();
}
