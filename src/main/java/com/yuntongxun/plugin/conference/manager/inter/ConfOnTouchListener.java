/*
 * Touch callback taking the event, a start flag, and top and bottom bounds.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.view.MotionEvent;

public interface ConfOnTouchListener {
    boolean onTouch(MotionEvent motionEvent, boolean isStart, int top, int bottom);
}
