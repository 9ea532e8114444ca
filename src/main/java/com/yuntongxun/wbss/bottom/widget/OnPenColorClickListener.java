/*
 * Receives a colour picked in PenColorView as a hex string without '#'.
 */
package com.yuntongxun.wbss.bottom.widget;

public interface OnPenColorClickListener {
    void onPenColor(String color);
}
