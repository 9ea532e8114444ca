/*
 * Extends GridLayoutManager with two scroll flags, both true by default, and a guarded layout
 * pass; everything else is GridLayoutManager's own behaviour.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose scrolling can be switched off per direction, and which survives the index errors
 * that changing the data during a layout pass can cause.
 */
public class MyContentGridLayoutManager extends GridLayoutManager {

    private boolean canScrollHorizon = true;
    private boolean canScrollVertical = true;

    public MyContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setCanScrollHorizon(boolean canScrollHorizon) {
        this.canScrollHorizon = canScrollHorizon;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    @Override
    public boolean canScrollHorizontally() {
        // The flag can only turn scrolling off: super still returns false for the axis that the
        // grid's orientation does not scroll.
        return canScrollHorizon && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When super throws IndexOutOfBoundsException, the rest of that layout pass is skipped
            // and only the stack trace is printed, so the list can show stale rows until it is
            // laid out again.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
