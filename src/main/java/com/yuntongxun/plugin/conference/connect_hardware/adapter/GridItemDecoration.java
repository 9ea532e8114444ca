/*
 * Offsets grid items so small tiles sit beside a large first tile, using the screen width read
 * once at construction. Type 1 moves items 1 to 3 relative to a tile 74% of the width wide; type 2
 * moves items 2 to 5 around thirds of the width; other types add no offsets.
 */
package com.yuntongxun.plugin.conference.connect_hardware.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.conference.conf.ConferenceService;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int width;
    private int type; // 3分屏 2分类 1 items+4

    public GridItemDecoration(int type) {
        this.type = type;
        this.width = ConferenceService.getInstance().defaultScreenWidth;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1), which matches no branch, so it gets no
        // offset.
        int itemPosition = parent.getChildAdapterPosition(view);
        // With width 1080 the big tile is 799, a third of it 266 and two thirds 532: item 1 gets
        // top -799, bottom 532, left 799; item 2 top -532, bottom 266; item 3 top -266, bottom
        // 266.
        if (type == 1) {
            if (itemPosition == 1) {
                outRect.top = -width * 74 / 100;
                outRect.bottom = width * 74 / 100 / 3 * 2;
                outRect.left = width * 74 / 100;
            } else if (itemPosition == 2) {
                outRect.top = -width * 74 / 100 / 3 * 2;
                outRect.bottom = width * 74 / 100 / 3;
                outRect.left = width * 74 / 100;
            } else if (itemPosition == 3) {
                outRect.top = -width * 74 / 100 / 3;
                outRect.bottom = width * 74 / 100 / 3;
                outRect.left = width * 74 / 100;
            }
        } else if (type == 2) {
            if (itemPosition == 1) {
                outRect.bottom = width / 3;
            } else if (itemPosition == 2) {
                outRect.top = -width / 3;
                outRect.left = width * 2 / 3;
                outRect.bottom = width / 3;
            } else if (itemPosition == 3) {
                outRect.left = width / 3;
            } else if (itemPosition == 4) {
                outRect.left = -width / 3;
            } else if (itemPosition == 5) {
                outRect.top = -width / 3;
                outRect.bottom = width / 3;
            }
        }
    }
}
