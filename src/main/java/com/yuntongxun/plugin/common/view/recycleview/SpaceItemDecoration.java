/*
 * Adds a fixed right offset to every row and a bottom offset to every row except the adapter's
 * last one.
 */
package com.yuntongxun.plugin.common.view.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between list rows, in px: below each row but the last, and optionally to its right.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mRight;
    private final int mBottom;

    public SpaceItemDecoration(int bottom) {
        this(0, bottom);
    }

    public SpaceItemDecoration(int right, int bottom) {
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so no row gets bottom space.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.right = mRight;
        // With 5 items, positions 0 to 3 get the bottom space and position 4 gets none.
        outRect.bottom = position < count - 1 ? mBottom : 0;
    }
}
