/*
 * Callback contract with one method that accepts a raw MotionEvent.
 */
package com.yuntongxun.plugin.live.widget;

import android.view.MotionEvent;

public interface SlipperyLayoutTouchListener {
    void onTouchEvent(MotionEvent event);
}
