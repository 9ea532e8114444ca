/*
 * Enumerates four content sources to pick from: album photo, local file, and two network-disk file
 * kinds.
 */
package com.yuntongxun.wbss.beans;

public enum WBSS_SHOW_TYPE {
    /**
     * 选择相册图片
     */
    SELECT_PHOTO,
    /**
     * 选择本地文件
     */
    SELECT_FILE,
    /**
     * 选择网盘文件
     */
    SELECT_NETWORK_FILE,
    /**
     * 选择ETONG网盘文件
     */
    SELECT_ETONG_NETWORK_FILE
}
