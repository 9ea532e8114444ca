/*
 * Reports zero items, so a RecyclerView using it shows nothing and never calls onCreateViewHolder
 * or onBindViewHolder, which means its null holder is never reached.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>Title: VideoTagAdapter</p>
 */
public class VideoTagAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
