/*
 * Callbacks that report a chosen pen stroke size and a chosen font size as integers.
 */
package com.yuntongxun.wbss.bottom.widget;

public interface OnPenStyleOnClickListener {
    void onPenSizeCallBack(int penSize);
    void onPenFontSizeCallBack(int fontSize);
}
