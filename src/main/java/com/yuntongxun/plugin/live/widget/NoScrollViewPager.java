package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages by swiping only while scrolling is allowed (setCanScroll); tabs page it by
 * code, with or without the slide.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollable;
    private boolean scrollAnim = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.scrollable = canScroll;
    }

    /** Whether code-driven page changes animate. */
    public void setHasScrollAnim(boolean hasScrollAnim) {
        this.scrollAnim = hasScrollAnim;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, scrollAnim);
    }
}
