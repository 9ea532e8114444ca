/*
 * Callback for a tap on the file-selection dot, which toggles the file list.
 */
package com.yuntongxun.wbss.main.callback;

public interface OnFileSelectClickListener {
    /**
     * 点击选择文件的小圆点点击时（需隐藏和显示列表）
     */
    void selectFileClick();
}
