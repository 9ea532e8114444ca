/*
 * Single-method callback fired when the whiteboard-file switch button is tapped.
 */
package com.yuntongxun.wbss.main.callback;

public interface FileSelectClickCallBack {
    /**
     * 点击了切白板文件的按钮
     */
    void selectFileClick();
}
