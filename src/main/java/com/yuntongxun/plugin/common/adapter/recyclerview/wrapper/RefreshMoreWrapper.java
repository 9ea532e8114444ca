/*
 * Puts one extra row before an inner adapter's rows when a refresh-more view is set, and treats
 * the binding of that row as the request to load earlier items. Every inner position is shifted by
 * offset(), which is one with the view and zero without. The shift applies to types, to binds and
 * to forwarded change notifications.
 */
package com.yuntongxun.plugin.common.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and shows a "more" view above its rows; when that view comes into the list, the
 * listener is asked to load the earlier items.
 */
public class RefreshMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A reserved type: an inner type equal to it would be taken for the refresh-more row.
     */
    private static final int ITEM_TYPE_REFRESH_MORE = Integer.MAX_VALUE - 3;

    /** Asked for the earlier items. */
    public interface OnRefreshMoreListener {
        void onRefreshMore();
    }

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private View mRefreshMoreView;
    private OnRefreshMoreListener mOnRefreshMoreListener;

    @SuppressWarnings("rawtypes")
    public RefreshMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // The offset is read at each notification, so it follows the view being set or cleared
        // later.
        WrapperUtils.forwardChanges(adapter, this, () -> mRefreshMoreView == null ? 0 : 1);
    }

    public RefreshMoreWrapper<T> setRefreshMoreView(View view) {
        mRefreshMoreView = view;
        return this;
    }

    public RefreshMoreWrapper<T> setOnRefreshMoreListener(OnRefreshMoreListener listener) {
        mOnRefreshMoreListener = listener;
        return this;
    }

    private int offset() {
        return mRefreshMoreView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With the view set and 4 inner rows, position 0 is the extra row and position 3 is inner
        // row 2.
        return position < offset() ? ITEM_TYPE_REFRESH_MORE : mInnerAdapter.getItemViewType(position - offset());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_REFRESH_MORE) {
            return WrapperUtils.holderFor(mRefreshMoreView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < offset()) {
            if (mOnRefreshMoreListener != null) {
                // This runs on each bind of the row, so the listener is asked again whenever the
                // row comes back into view.
                mOnRefreshMoreListener.onRefreshMore();
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - offset());
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + offset();
    }
}
