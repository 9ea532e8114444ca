/*
 * A vertical layout that watches touches on its children. When the finger moves up far enough
 * while the content is at its bottom, it asks its listener to load more and shows the bottom
 * indicator if loading started. It never takes over the touch stream, so the list keeps scrolling
 * as usual. Two progress bars are made in the constructor and placed around the inflated children
 * once inflation finishes. The show-all flags set by the owner decide whether the pull may act and
 * whether the top indicator may show.
 */
package com.yuntongxun.plugin.common.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Holds a list and reloads it when the user pulls up past its end: once the owner says the list
 * is scrolled to its bottom ({@link OnViewScrollBottomListener}) and not everything is shown yet,
 * a pull up starts {@link OnStartBottomRefreshListener#onPreBottomRefresh()}. Loading indicators
 * sit above and below the list.
 */
public class RXPullDownView extends LinearLayout {

    public interface OnStartBottomRefreshListener {
        /** Returns true when loading started. */
        boolean onPreBottomRefresh();
    }

    public interface OnViewScrollBottomListener {
        boolean isToBottomScroll();
    }

    private final ProgressBar mTopView;
    private final ProgressBar mBottomView;
    private final int mTouchSlop;
    private OnStartBottomRefreshListener mBottomRefreshListener;
    private OnViewScrollBottomListener mScrollBottomListener;
    private boolean mIsTopShowAll;
    private boolean mIsBottomShowAll;
    private float mDownY;
    private boolean mTriggered;

    public RXPullDownView(Context context) {
        this(context, null);
    }

    public RXPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The bars start hidden and are added in onFinishInflate, not here, so the top one can go
        // before the inflated children and the bottom one after them.
        mTopView = new ProgressBar(context);
        mBottomView = new ProgressBar(context);
        mTopView.setVisibility(GONE);
        mBottomView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        // Index 0 puts the top indicator above the children inflated from XML; the bottom one is
        // appended after them.
        addView(mTopView, 0, lp);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        addView(mBottomView, lp2);
    }

    public void setOnStartBottomRefreshListener(OnStartBottomRefreshListener listener) {
        mBottomRefreshListener = listener;
    }

    public void setOnViewScrollBottomListener(OnViewScrollBottomListener listener) {
        mScrollBottomListener = listener;
    }

    /** Everything above is shown: pulling down loads nothing. */
    public void setIsTopShowAll(boolean showAll) {
        mIsTopShowAll = showAll;
    }

    /** Everything below is shown: pulling up loads nothing. */
    public void setIsBottomShowAll(boolean showAll) {
        mIsBottomShowAll = showAll;
    }

    public void setTopViewVisibility(boolean visible) {
        // When everything above is shown, the top indicator stays hidden even if asked to show.
        mTopView.setVisibility(visible && !mIsTopShowAll ? VISIBLE : GONE);
    }

    public void setBottomViewVisibility(boolean visible) {
        mBottomView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch records where it started and allows one more request.
                mDownY = ev.getY();
                mTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger must move up (start minus current is positive) by more than three
                // touch slops, for example 72 px with a slop of 24 px; mTriggered keeps it to one
                // request per gesture.
                if (!mTriggered && mDownY - ev.getY() > mTouchSlop * 3 && canRefreshBottom()) {
                    mTriggered = true;
                    // The bottom indicator is shown only if the listener says loading started.
                    if (mBottomRefreshListener.onPreBottomRefresh()) {
                        setBottomViewVisibility(true);
                    }
                }
                break;
            default:
                break;
        }
        // The layout never intercepts on its own account, so the children keep receiving the
        // touches.
        return super.onInterceptTouchEvent(ev);
    }

    private boolean canRefreshBottom() {
        // The null checks come first, so isToBottomScroll is called only when both listeners are
        // set and the bottom is not already fully shown.
        return !mIsBottomShowAll && mBottomRefreshListener != null
                && mScrollBottomListener != null && mScrollBottomListener.isToBottomScroll();
    }
}
