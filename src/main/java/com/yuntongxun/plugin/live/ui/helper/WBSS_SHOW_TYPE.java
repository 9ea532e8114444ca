package com.yuntongxun.plugin.live.ui.helper;

/**
 * 文档展示的方式类型
 */
public enum WBSS_SHOW_TYPE {
    // 相册选择
    SELECT_PHOTO,

    // 文件选择
    SELECT_FILE,

    // 网络文件
    SELECT_NETWORK_FILE;
}
