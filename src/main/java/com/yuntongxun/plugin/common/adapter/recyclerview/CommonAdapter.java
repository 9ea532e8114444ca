/*
 * Adapts MultiItemTypeAdapter to the single-layout case by registering one ItemViewDelegate that
 * matches every item. That delegate supplies layoutId and routes both full binds and payload
 * refreshes to the subclass's convert.
 */
package com.yuntongxun.plugin.common.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.yuntongxun.plugin.common.adapter.recyclerview.base.ItemViewDelegate;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A list adapter with one row layout: subclasses fill each row in {@link #convert}.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this(context, layoutId, datas, false);
    }

    /** @param refreshByPayload see {@link MultiItemTypeAdapter#MultiItemTypeAdapter(Context, List, boolean)} */
    public CommonAdapter(Context context, final int layoutId, List<T> datas, boolean refreshByPayload) {
        super(context, datas, refreshByPayload);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Returning true for every item and position makes this delegate match all rows.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }

            @Override
            public void refresh(ViewHolder holder, T item, int position, Object payload) {
                // The payload is ignored: a partial refresh rebinds the whole row through convert,
                // so subclasses need only one binding method.
                CommonAdapter.this.convert(holder, item, position);
            }
        });
    }

    /**
     * Called for each bind and refresh with the row's holder, its item and its position.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);
}
