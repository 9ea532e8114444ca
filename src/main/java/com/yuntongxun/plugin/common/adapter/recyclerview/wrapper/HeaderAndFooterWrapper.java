/*
 * Places fixed header views before an inner adapter's rows and fixed footer views after them. Each
 * outer position is translated into a header index, an inner position or a footer index. Header
 * and footer rows get view types made of a reserved base plus their index, which
 * onCreateViewHolder maps back to the stored view. Every other type goes to the inner adapter.
 * Inner change notifications are forwarded, shifted by the header count read at the moment of each
 * notification.
 */
package com.yuntongxun.plugin.common.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows fixed views above and below its rows.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from this base and footer types from the next one; for example, the
     * second header is 100001 and the first footer is 200000.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();
    private View mHeaderDivider;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        WrapperUtils.forwardChanges(adapter, this, this::getHeadersCount);
    }

    public void addHeaderView(View view) {
        if (mHeaderDivider != null) {
            // The divider is kept as the last header, so new headers go just before it: [A,
            // divider] plus B gives [A, B, divider].
            mHeaderViews.add(mHeaderViews.size() - 1, view);
        } else {
            mHeaderViews.add(view);
        }
    }

    /** A divider shown below the header rows, as the last of them; null for none. */
    public void setHeaderDivider(View divider) {
        if (mHeaderDivider != null) {
            // The old divider is taken out before the new one is added, so replacing it does not
            // leave two.
            mHeaderViews.remove(mHeaderDivider);
        }
        mHeaderDivider = divider;
        if (divider != null) {
            mHeaderViews.add(divider);
        }
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 inner rows and 1 footer, positions 0–1 give 100000–100001, positions
        // 2–6 give the inner types of 0–4, and position 7 gives 200000.
        if (position < getHeadersCount()) {
            return BASE_ITEM_TYPE_HEADER + position;
        }
        if (position >= getHeadersCount() + getRealItemCount()) {
            return BASE_ITEM_TYPE_FOOTER + position - getHeadersCount() - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footers are tested first because every footer type also lies above the header base; the
        // size bounds let an inner type that happens to fall in these ranges pass through to the
        // inner adapter.
        if (viewType >= BASE_ITEM_TYPE_FOOTER && viewType - BASE_ITEM_TYPE_FOOTER < mFootViews.size()) {
            return WrapperUtils.holderFor(mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER));
        }
        if (viewType >= BASE_ITEM_TYPE_HEADER && viewType - BASE_ITEM_TYPE_HEADER < mHeaderViews.size()) {
            return WrapperUtils.holderFor(mHeaderViews.get(viewType - BASE_ITEM_TYPE_HEADER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - getHeadersCount();
        // Header and footer views are fixed, so only inner rows are bound.
        if (inner >= 0 && inner < getRealItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }
}
