/*
 * Listener for top bar actions: back, switch whiteboard, clear and redo.
 */
package com.yuntongxun.wbss.main.callback;

public interface OnTopControlClickListener {
    void onBack();
    void onChangeWbss();
    void onClear();
    void onRedo();
}
