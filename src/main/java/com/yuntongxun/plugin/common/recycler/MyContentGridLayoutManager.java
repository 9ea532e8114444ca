package com.yuntongxun.plugin.common.recycler;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid that survives the
 * index errors that changing data during layout can cause.
 */
public class MyContentGridLayoutManager extends GridLayoutManager {

    public MyContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // data changed while laid out: the next layout pass shows the current rows
        }
    }
}
