package com.zalderel.bhtapp.download.httpdownload;

/**
 * 下载类型
 */

public enum DownState {
    /**
     * 开始下载
     */
    START,
    /**
     * 下载中
     */
    DOWN,
    /**
     * 下载暂停
     */
    PAUSE,
    /**
     * 下载停止
     */
    STOP,
    /**
     * 下载错误
     */
    ERROR,
    /**
     * 下载完成
     */
    FINISH
}
