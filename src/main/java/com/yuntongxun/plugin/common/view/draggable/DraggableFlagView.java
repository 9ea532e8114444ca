/*
 * A text view that, when enabled, hands its touch gestures to the shared DraggableManager to
 * start, update and finish a drag. It claims a gesture only if the manager is not already running
 * on ACTION_DOWN. While it owns the gesture, it stops the nearest ListView or ScrollView ancestor
 * from taking over the touch stream, and releases that parent on up or cancel.
 */
package com.yuntongxun.plugin.common.view.draggable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

public class DraggableFlagView extends AppCompatTextView {

    /**
     * Stays false unless setEnableDraggable(true) is called, and until then every touch is
     * ignored.
     */
    private boolean mEnableDraggable;
    /**
     * Set on ACTION_DOWN and true only when this view started the drag. Moves and ups from a
     * gesture that did not start the drag are ignored.
     */
    private boolean mHolderEventFlag;
    private DraggableManager.OnDragCompeteListener mOnDragCompeteListener;

    public DraggableFlagView(Context context) {
        super(context);
        mEnableDraggable = false;
    }

    public DraggableFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableDraggable) {
            return false;
        }
        final ViewGroup scrollParent = getScrollableParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag already in progress blocks a second view from starting its own.
                mHolderEventFlag = !DraggableManager.getInstance().isRunning();
                if (mHolderEventFlag) {
                    if (scrollParent != null) {
                        // Stops the scrolling parent from intercepting the moves, so the drag is
                        // not turned into a scroll.
                        scrollParent.requestDisallowInterceptTouchEvent(true);
                    }
                    DraggableManager.getInstance().start(this, event.getRawX(), event.getRawY(),
                            this.mOnDragCompeteListener);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHolderEventFlag) {
                    DraggableManager.getInstance().update(event.getRawX(), event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHolderEventFlag) {
                    if (scrollParent != null) {
                        scrollParent.requestDisallowInterceptTouchEvent(false);
                    }
                    // Runs on both up and cancel, so the parent's interception is restored and the
                    // manager finishes even when the gesture is cancelled.
                    DraggableManager.getInstance().finishDrag(
                            this, event.getRawX(), event.getRawY());
                }
                break;
        }

        // Returning true while enabled keeps the following move and up events coming to this view.
        return true;
    }

    /**
     * 向上查找可滚动的父view（ListView或ScrollView）
     */
    private ViewGroup getScrollableParent() {
        View view = this;
        for (; ; ) {
            try {
                // The cast throws once the walk reaches a parent that is not a View, at the top of
                // the hierarchy; that case counts as no scrollable parent.
                view = (View) view.getParent();
            } catch (Exception e) {
                return null;
            }
            if (null == view) {
                return null;
            }
            // Only ListView and ScrollView count here; other scrolling containers are passed over
            // until the walk ends with null.
            if (view instanceof ListView || view instanceof ScrollView) {
                return (ViewGroup) view;
            }
        }
    }

    public void setOnDragCompeteListener(DraggableManager.OnDragCompeteListener listener) {
        this.mOnDragCompeteListener = listener;
    }

    public void setEnableDraggable(boolean enable) {
        this.mEnableDraggable = enable;
    }
}
