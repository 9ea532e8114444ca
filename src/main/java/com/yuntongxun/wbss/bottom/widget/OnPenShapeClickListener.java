/*
 * Callback that reports a selected pen shape as an integer code.
 */
package com.yuntongxun.wbss.bottom.widget;

public interface OnPenShapeClickListener {
    void onPenShape(int shape);
}
