/*
 * Package-private callback that reports a chosen menu entry by its integer position.
 */
package com.yuntongxun.wbss.bottom.widget;

interface MenuSelectCallBack {
    void menuSelect(int position);
}
