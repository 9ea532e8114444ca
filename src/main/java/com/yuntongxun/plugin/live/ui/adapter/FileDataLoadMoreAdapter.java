/*
 * Wraps a file-list RecyclerView adapter in a load-more wrapper whose footer is a LoadMoreView.
 * The current load mode is kept in a field beside that view so callers can query it, and
 * construction starts in mode 1.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.LoadMoreView;
import com.yuntongxun.plugin.common.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.yuntongxun.plugin.live.model.RLLiveFile;

public class FileDataLoadMoreAdapter extends LoadMoreWrapper<RLLiveFile> {
    private final LoadMoreView loadMoreView;
    private int loadMode = 1;

    public FileDataLoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        loadMoreView = new LoadMoreView(context);
        setLoadMoreView(loadMoreView);
        switchMode(1);
    }

    /**
     * Keeps the stored mode and the footer view in step, so getLoadMode returns what the footer
     * was last switched to.
     */
    public void switchMode(int mode) {
        loadMode = mode;
        loadMoreView.switchMode(mode);
    }

    public int getLoadMode() {
        return loadMode;
    }
}
