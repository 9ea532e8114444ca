/*
 * Wraps a channel list adapter with a load-more footer and keeps that footer's mode in step.
 * switchMode stores the mode and forwards it to the LoadMoreView, so getLoadMode reports what the
 * footer was last set to.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.LoadMoreView;
import com.yuntongxun.plugin.common.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.yuntongxun.plugin.live.model.Channel;

public class LiveDataLoadMoreAdapter extends LoadMoreWrapper<Channel> {
    private int loadMode = 1;
    private final LoadMoreView loadMoreView;
    public LiveDataLoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        loadMoreView =  new LoadMoreView(context);
        setLoadMoreView(loadMoreView);
        // Starts in mode 1, the same as the field's default.
        switchMode(1);
    }


    public void switchMode(int mode) {
        loadMode = mode;
        loadMoreView.switchMode(mode);
    }

    public int getLoadMode() {
        return loadMode;
    }
}
