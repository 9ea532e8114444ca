/*
 * Wraps a chat-message RecyclerView adapter in a refresh wrapper and uses a LoadMoreView as its
 * refresh view. The chosen load mode is kept in a field beside that view and starts at 1.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.common.adapter.recyclerview.LoadMoreView;
import com.yuntongxun.plugin.common.adapter.recyclerview.wrapper.RefreshMoreWrapper;

public class ChatDataRefreshAdapter extends RefreshMoreWrapper<ECMessage> {
    private final LoadMoreView loadMoreView;
    private int loadMode = 1;

    public ChatDataRefreshAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        loadMoreView = new LoadMoreView(context);
        setRefreshMoreView(loadMoreView);
        switchMode(1);
    }

    /**
     * Updates the stored mode and the view in one step, so the value from getLoadMode and the
     * view's display never drift apart.
     */
    public void switchMode(int mode) {
        loadMode = mode;
        loadMoreView.switchMode(mode);
    }

    public int getLoadMode() {
        return loadMode;
    }
}
