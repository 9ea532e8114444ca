/*
 * A LinearLayoutManager whose scrolling is off until enabled. Each canScroll method answers true
 * only when scrolling is enabled and the layout orientation matches, so RecyclerView ignores drags
 * and flings while it is disabled.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Defaults to false, so a new manager does not scroll.
     */
    private boolean isScrollEnabled = false;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * RecyclerView asks canScroll* on each touch, so toggling this applies from the next gesture.
     */
    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Example: a vertical manager with scrolling enabled still returns false here, because
        // super reports no horizontal scrolling.
        return isScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        // isScrollEnabled 并且竖向滑动才会启动滑动
        return isScrollEnabled && super.canScrollVertically();
    }
}
