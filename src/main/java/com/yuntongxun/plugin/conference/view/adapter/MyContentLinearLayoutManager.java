package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear list whose vertical scrolling can be switched off (for lists inside a scrolling page).
 */
public class MyContentLinearLayoutManager extends LinearLayoutManager {

    private boolean canScrollVertical = true;

    public MyContentLinearLayoutManager(Context context) {
        super(context);
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && super.canScrollVertically();
    }
}
