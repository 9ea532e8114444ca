/*
 * Callback that hands an activity's touch events to a listener as raw MotionEvents.
 */
package com.yuntongxun.plugin.live.core;

import android.view.MotionEvent;

public interface OnActivityTouchListener {

    /**
     * 回调触摸事件
     *
     * @param event
     */
    public void getTouchCoordinates(MotionEvent event);
}
