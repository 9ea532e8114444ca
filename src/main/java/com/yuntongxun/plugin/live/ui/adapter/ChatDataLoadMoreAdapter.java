/*
 * Wraps a chat-message RecyclerView adapter in a load-more wrapper whose footer is a LoadMoreView.
 * The current load mode is kept in a field next to that view so callers can read it back, and
 * construction starts in mode 1.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.common.adapter.recyclerview.LoadMoreView;
import com.yuntongxun.plugin.common.adapter.recyclerview.wrapper.LoadMoreWrapper;

public class ChatDataLoadMoreAdapter extends LoadMoreWrapper<ECMessage> {
    private final LoadMoreView loadMoreView;
    private int loadMode = 1;

    public ChatDataLoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        loadMoreView = new LoadMoreView(context);
        setLoadMoreView(loadMoreView);
        switchMode(1);
    }

    /**
     * Sets the field and the footer view together, so getLoadMode always reports the mode the
     * footer was last switched to.
     */
    public void switchMode(int mode) {
        loadMode = mode;
        loadMoreView.switchMode(mode);
    }

    public int getLoadMode() {
        return loadMode;
    }
}
