package com.yuntongxun.plugin.common.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping can be turned off, or only the swipe towards the next page.
 */
public class CCPCustomViewPager extends ViewPager {

    private boolean mSlideEnabled = true;
    private boolean mNotLeftSlip;
    private float mDownX;

    public CCPCustomViewPager(Context context) {
        super(context);
    }

    public CCPCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideEnabled(boolean enabled) {
        mSlideEnabled = enabled;
    }

    /** When set, a swipe to the left (towards the next page) does not move the pager. */
    public void setNotLeftSlip(boolean notLeftSlip) {
        mNotLeftSlip = notLeftSlip;
    }

    private boolean blocks(MotionEvent ev) {
        if (!mSlideEnabled) {
            return true;
        }
        if (!mNotLeftSlip) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() < mDownX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !blocks(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !blocks(ev) && super.onTouchEvent(ev);
    }
}
