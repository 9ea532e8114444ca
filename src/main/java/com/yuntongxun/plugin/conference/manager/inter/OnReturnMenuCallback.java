/*
 * Reports the chosen menu entry as an int.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnReturnMenuCallback {

    public void returnMenu(int which);
}
