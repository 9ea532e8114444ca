/*
 * Adapts a list of items to a RecyclerView, with an optional header bar, footer bar and empty view
 * placed around the data rows. Adapter positions run from the header (0 or 1 row), through one row
 * per item, to the footer (0 or 1 row). While the data is empty and an empty view is set, the
 * middle is a single empty row instead. Each data method changes mData and then sends the
 * narrowest notification that fits, falling back to notifyDataSetChanged when the empty row
 * appears or disappears. Rows are made by onCreateDefViewHolder and filled by convert, and they
 * report clicks with the header offset taken off.
 */
package com.yuntongxun.plugin.common.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a list of items, filled row by row in {@link #convert}. It can show header
 * and footer views around the rows and an empty view when there are none; clicks on rows and on
 * child views named by {@link BaseViewHolder#addOnClickListener} go to its listeners with the
 * item's position in {@link #getData()}.
 */
public abstract class ConfBaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Positions given to these listeners are data positions, with the header row already taken
     * off.
     */
    public interface OnItemClickListener {
        void onItemClick(ConfBaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ConfBaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(ConfBaseQuickAdapter adapter, View view, int position);
    }

    /** The span an item at {@code position} in the data takes in a grid. */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public static final String TAG = "ConfBaseQuickAdapter";
    /**
     * View types of the extra rows. getDefItemViewType must not return these values, or data rows
     * would be created as, and skip binding like, header, footer or empty rows.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    /**
     * Layout of data rows when onCreateDefViewHolder is not overridden; it stays 0 unless a
     * non-zero id is passed.
     */
    protected int mLayoutResId;
    /**
     * Set at the start of each onCreateViewHolder, before any row is inflated with it.
     */
    protected LayoutInflater mLayoutInflater;
    /**
     * The list is stored as given, not copied, so changes made to it elsewhere need a notify call
     * to show.
     */
    protected List<T> mData;
    private RecyclerView mRecyclerView;
    /**
     * All header views share one bar and all footer views share another, so each bar counts as at
     * most one adapter row.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;

    public ConfBaseQuickAdapter(int layoutResId, List<T> data) {
        // A null list becomes a new empty one, so mData is never null.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public ConfBaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public ConfBaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills a row with its item. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions, including negative ones, give null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        // The empty row is checked before the add. Once data exists that row goes away, which is
        // not a single insert, so the whole list is redrawn.
        boolean wasEmpty = getEmptyViewCount() == 1;
        mData.add(data);
        if (wasEmpty) {
            notifyDataSetChanged();
            return;
        }
        // The row of the new last item; e.g. with one header and a list now 5 long, row 5 is
        // inserted.
        notifyItemInserted(mData.size() + getHeaderLayoutCount() - 1);
    }

    public void addData(int position, T data) {
        boolean wasEmpty = getEmptyViewCount() == 1;
        mData.add(position, data);
        if (wasEmpty) {
            notifyDataSetChanged();
            return;
        }
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    /** Appends the item as a new last row. */
    public void addDataNew(T data) {
        addData(mData.size(), data);
    }

    public void addData(Collection<? extends T> newData) {
        boolean wasEmpty = getEmptyViewCount() == 1;
        mData.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged();
            return;
        }
        // The first inserted row is where the old list ended. E.g. with 3 old items, 2 new ones
        // and one header, the range starts at 5 - 2 + 1 = 4 and has 2 rows.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    /** Puts {@code data} in place of the item at {@code index}. */
    public void setData(int index, T data) {
        // Throws for an index outside the list, as List.set does.
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        // Removing the last item brings back the empty row, so the whole list is redrawn.
        if (getEmptyViewCount() == 1) {
            notifyDataSetChanged();
            return;
        }
        int internal = position + getHeaderLayoutCount();
        notifyItemRemoved(internal);
        // The rows from the removed one to the end are rebound too. E.g. removing position 2
        // leaves 5 items, so 5 - 2 = 3 rows are marked changed from its row on.
        notifyItemRangeChanged(internal, mData.size() - position);
    }

    // ---- recycler view ----

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // setAdapter triggers onAttachedToRecyclerView, which also records the view.
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /** Sets the spans of data rows in a grid; header, footer and empty view take the whole row. */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Recorded here, so getViewByPosition also works when bindToRecyclerView was not used.
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // Replaces any span lookup the grid already has.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) {
                        // Header, footer and empty rows span the whole grid width.
                        return grid.getSpanCount();
                    }
                    // Data rows take 1 span each unless a SpanSizeLookup is set. That lookup is
                    // asked with the data position; e.g. adapter row 3 under one header is item 2.
                    return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                }
            });
        }
    }

    /** The child view of the row showing the item at {@code position}, or null when it isn't on screen. */
    public View getViewByPosition(int position, int viewId) {
        return mRecyclerView == null ? null : getViewByPosition(mRecyclerView, position, viewId);
    }

    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        // Only rows that are laid out have a holder. The header offset turns the data position
        // into a layout position.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    // ---- header, footer, empty view ----

    public int getHeaderLayoutCount() {
        // A bar whose views have all been removed counts as no row.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getEmptyViewCount() {
        // The empty row shows only when an empty view is set and there is no data.
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    public void addHeaderView(View header) {
        addHeaderView(header, -1, LinearLayout.VERTICAL);
    }

    /** Puts the header at {@code index} (-1: last) of the header bar, laid out in {@code orientation}. */
    public void addHeaderView(View header, int index, int orientation) {
        if (mHeaderLayout == null) {
            // The bar is made on the first header, with layout params that fill the width.
            mHeaderLayout = newBar(header.getContext());
        }
        // The orientation applies to the whole bar, so the last call's orientation holds for all
        // headers.
        mHeaderLayout.setOrientation(orientation);
        // An index below 0 or past the end appends; e.g. -1 with two headers makes the new one
        // third.
        mHeaderLayout.addView(header, index < 0 || index > mHeaderLayout.getChildCount() ? mHeaderLayout.getChildCount() : index);
        // The header row may appear and shift every data row, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        addFooterView(footer, -1, LinearLayout.VERTICAL);
    }

    public void addFooterView(View footer, int index) {
        addFooterView(footer, index, LinearLayout.VERTICAL);
    }

    public void removeFooterView(View footer) {
        if (mFooterLayout != null) {
            mFooterLayout.removeView(footer);
            notifyDataSetChanged();
        }
    }

    /** Puts the footer at {@code index} (-1: last) of the footer bar, laid out in {@code orientation}. */
    public void addFooterView(View footer, int index, int orientation) {
        if (mFooterLayout == null) {
            mFooterLayout = newBar(footer.getContext());
        }
        mFooterLayout.setOrientation(orientation);
        mFooterLayout.addView(footer, index < 0 || index > mFooterLayout.getChildCount() ? mFooterLayout.getChildCount() : index);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept; a new one replaces the old.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    private static LinearLayout newBar(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    // ---- adapter ----

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            // In empty mode the count is header, the one empty row, and footer; e.g. with header
            // and footer set and no data, 3 rows.
            return 1 + getHeaderLayoutCount() + getFooterLayoutCount();
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            int header = getHeaderLayoutCount();
            if (position < header) {
                return HEADER_VIEW;
            }
            // In empty mode the rows are the header (if any), then the empty row, then the footer.
            return position == header ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        int adjPosition = position - getHeaderLayoutCount();
        if (adjPosition < mData.size()) {
            return getDefItemViewType(adjPosition);
        }
        return FOOTER_VIEW;
    }

    /** The view type of the item at {@code position} in the data. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // A view can have only one parent, so each bar is taken out of any row it was in
                // before a new holder takes it.
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(mEmptyLayout));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Only data rows get the item click and long-click handlers.
                bindViewClickListener(holder);
                break;
        }
        holder.mAdapter = this;
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Inflated against the parent for its layout params but not attached; the RecyclerView
        // attaches it.
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // A plain BaseViewHolder is cast unchecked to K, so a subclass whose K is a narrower type
        // has to override this method.
        return (K) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not bind time, so rows moved since binding
            // report where they are now. NO_POSITION, which a row being removed gives, is ignored.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // With no listener this returns false, so the long click is not consumed.
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClick(this, v, position - getHeaderLayoutCount());
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        // Extra rows have no item and are not bound.
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        // The adapter position less the header row is the data position passed to convert.
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    // ---- listeners ----

    void dispatchItemChildClick(View view, int position) {
        // Does nothing when no child-click listener is set.
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }
}
