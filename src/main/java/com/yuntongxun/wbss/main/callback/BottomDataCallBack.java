/*
 * Callback that reports the bottom menu's height in pixels or units given.
 */
package com.yuntongxun.wbss.main.callback;

public interface BottomDataCallBack {
    //设置底部菜单的高度
    void bottomMenuHeightSet(int height);
}
