/*
 * Receives pen setting changes: a color string, a state flag and a size.
 */
package com.yuntongxun.wbss.main.callback;

public interface OnPenSettingClickListener {
    void onPenColor(String panColor);
    void onPenSate(boolean flag);
    void onPenSize(int size);

}
