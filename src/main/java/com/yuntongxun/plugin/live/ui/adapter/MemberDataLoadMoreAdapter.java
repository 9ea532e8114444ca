/*
 * Wraps another RecyclerView adapter with a load-more footer and keeps the footer view's mode and
 * the stored loadMode in step through switchMode; both start at mode 1.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.LoadMoreView;
import com.yuntongxun.plugin.common.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;

public class MemberDataLoadMoreAdapter extends LoadMoreWrapper<LiveChatRoomMember> {

    private int loadMode = 1;
    private final LoadMoreView loadMoreView;

    public MemberDataLoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        loadMoreView = new LoadMoreView(context);
        setLoadMoreView(loadMoreView);
        switchMode(1);
    }

    /**
     * Stores the mode before forwarding it, so getLoadMode returns the last value passed here.
     */
    public void switchMode(int switchMode) {
        this.loadMode = switchMode;
        loadMoreView.switchMode(switchMode);
    }

    public int getLoadMode() {
        return this.loadMode;
    }

}
