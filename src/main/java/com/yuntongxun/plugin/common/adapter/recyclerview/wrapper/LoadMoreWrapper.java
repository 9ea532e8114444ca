/*
 * Appends one extra row after an inner adapter's rows when a load-more view is set, and treats the
 * binding of that row as the signal to ask for the next page. Every other position, type and bind
 * passes straight to the inner adapter. Inner change notifications are forwarded without a shift,
 * since the extra row comes last.
 */
package com.yuntongxun.plugin.common.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and shows a "load more" view below its rows; when that view comes into the
 * list, the listener is asked to load the next page.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A reserved type: an inner type equal to it would be taken for the load-more row.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    /** Asked for the next page. */
    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private View mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;

    @SuppressWarnings("rawtypes")
    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        WrapperUtils.forwardChanges(adapter, this, () -> 0);
    }

    public LoadMoreWrapper<T> setLoadMoreView(View loadMoreView) {
        mLoadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper<T> setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        return this;
    }

    private boolean isShowLoadMore(int position) {
        // When a view is set, the only position that passes this test is the one equal to the
        // inner count, because getItemCount adds just one row.
        return mLoadMoreView != null && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowLoadMore(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return WrapperUtils.holderFor(mLoadMoreView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isShowLoadMore(position)) {
            if (mOnLoadMoreListener != null) {
                // This runs on every bind of the row, so each time the row scrolls back into view
                // the listener is asked again.
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            // The load-more view is fixed, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (mLoadMoreView == null ? 0 : 1);
    }
}
