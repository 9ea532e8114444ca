/*
 * Watches touches on the screen's content and, once a drag from the left edge starts, moves the
 * content view with the finger and reports the fraction dragged to SwipeActivityManager.
 * Interception decides when a drag starts, touch handling follows it, and settle animates the
 * content out or back and then tells the delegate. init and setContentView must be called first:
 * without a content view no gesture is caught, and without init the edge width and touch slop stay
 * 0.
 */
package com.yuntongxun.plugin.common.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yuntongxun.plugin.common.common.SwipeActivityManager;

/**
 * Holds a screen's content and lets the user close the screen by dragging it to the right from its
 * left edge: past a third of the width it closes ({@link OnSwipeGestureDelegate#onSwipeBack()}),
 * otherwise it slides back. The screen beneath moves along through {@link SwipeActivityManager}.
 */
public class SwipeBackLayout extends FrameLayout {

    /** What the owner of the layout does on a swipe. */
    public interface OnSwipeGestureDelegate {
        void onSwipeBack();

        void onDragging();

        void onDealDecorView();

        void onCancel();
    }

    /** A swipe is under way or settling. */
    public boolean mScrolling;

    private View mContentView;
    private OnSwipeGestureDelegate mDelegate;
    private boolean mEnableGesture = true;
    private boolean mNeedRequestActivityTranslucent = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private int mEdgeSize;
    private int mTouchSlop;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Edge of 20 dp: density 3 gives 60 px, so only a touch going down within 60 px of the left
     * side can start a swipe.
     */
    public void init() {
        mEdgeSize = Math.round(20 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    public void setSwipeGestureDelegate(OnSwipeGestureDelegate delegate) {
        mDelegate = delegate;
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    /** Whether the window is made see-through while dragging, so the screen beneath shows. */
    public void setNeedRequestActivityTranslucent(boolean need) {
        mNeedRequestActivityTranslucent = need;
    }

    public boolean isSwipeBacking() {
        return mDragging || mScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableGesture || mContentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A swipe needs the down point inside the edge, a rightward move past the touch
                // slop, and more horizontal than vertical travel, so vertical scrolling in
                // children is left alone.
                if (mDownX <= mEdgeSize && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        // Distance from the down point saved during interception, never below 0, so dragging left
        // of the start keeps the content at its resting place.
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(dx);
                // Fraction of the width: dx 540 on a 1080 px layout gives 0.5; a zero width
                // reports 1.
                SwipeActivityManager.notifySwipe(getWidth() == 0 ? 1f : dx / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Closing needs a lift past a third of the width, 360 px on 1080; a cancel always
                // slides back.
                settle(ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f);
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        mDragging = true;
        mScrolling = true;
        if (mDelegate != null) {
            mDelegate.onDragging();
        }
    }

    private void settle(final boolean close) {
        mDragging = false;
        SwipeActivityManager.notifySettle(close, 0);
        // isSwipeBacking stays true for the 200 ms slide; mScrolling clears at its end, just
        // before the delegate hears whether the screen closed.
        mContentView.animate().translationX(close ? getWidth() : 0).setDuration(200).withEndAction(() -> {
            mScrolling = false;
            if (mDelegate == null) {
                return;
            }
            if (close) {
                mDelegate.onSwipeBack();
            } else {
                mDelegate.onCancel();
            }
        }).start();
    }
}
