/*
 * Pen-settings panel callbacks carrying a boolean state, a colour string and an integer size.
 */
package com.yuntongxun.wbss.bottom.widget;

public interface OnProcessPenSettingClickListener {
    void onPenSate(boolean penSate);
    void onPenColor(String color);
    void onPenSize(int size);
}
