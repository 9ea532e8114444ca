/*
 * Drives a GestureDetector with itself as the listener; callers must pass touch events to
 * mGestureDetector.onTouchEvent for any callback here to run.
 */
package com.yuntongxun.plugin.common.ui.tools;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class RXGestureDetector implements GestureDetector.OnGestureListener {

    public final GestureDetector mGestureDetector;
    public OnFlingListener mOnFlingListener;

    /**
     * The detector is bound to this object once, at construction, and the final field keeps that
     * binding fixed.
     */
    public RXGestureDetector(Context context) {
        mGestureDetector = new GestureDetector(context, this);
    }

    public interface OnFlingListener {

    }

    /**
     * Every callback in this class returns false or does nothing, so no gesture is reported as
     * handled.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
