/*
 * A bottom sheet behavior that can switch off user dragging. Every touch and nested-scroll
 * callback overridden here returns early while swipeEnabled is false and defers to the Material
 * implementation otherwise. swipeEnabled is private and assigned only in the constructor, to
 * false. Every overridden callback therefore takes the early-return path, and drags or flings on
 * the sheet or its nested scrolling child are not turned into sheet movement by these callbacks.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private static final String TAG = "LockableBottomSheetBehavior";
    private boolean swipeEnabled;

    /**
     * CoordinatorLayout uses this two-argument constructor when the behavior is declared in layout
     * XML.
     */
    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeEnabled = false;
    }

    public LockableBottomSheetBehavior(Context context) {
        // Builds the behavior in code without XML attributes.
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        LogUtil.d(TAG, "onInterceptTouchEvent swipeEnabled %b", swipeEnabled);
        // Returning false leaves the event with the sheet's content instead of starting a drag.
        if (!swipeEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        LogUtil.d(TAG, "onTouchEvent swipeEnabled %b", swipeEnabled);
        if (!swipeEnabled) {
            return false;
        }
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        LogUtil.d(TAG, "onNestedPreScroll swipeEnabled %b", swipeEnabled);
        // Skipping super leaves consumed untouched, so the nested child scrolls by the full
        // distance rather than the sheet absorbing it.
        if (!swipeEnabled) {
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        LogUtil.d(TAG, "onNestedPreFling swipeEnabled %b", swipeEnabled);
        // Returning false lets the child handle the fling itself.
        if (!swipeEnabled) {
            return false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        LogUtil.d(TAG, "onStopNestedScroll swipeEnabled %b", swipeEnabled);
        // Skipping super keeps the behavior from running its end-of-scroll handling.
        if (!swipeEnabled) {
            return;
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }
}
