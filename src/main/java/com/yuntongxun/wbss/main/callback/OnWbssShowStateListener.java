/*
 * Receives the whiteboard's display state as an integer code.
 */
package com.yuntongxun.wbss.main.callback;

public interface OnWbssShowStateListener {
    void setState(int state);
}
