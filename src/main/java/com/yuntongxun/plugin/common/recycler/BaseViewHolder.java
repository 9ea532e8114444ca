/*
 * Looks up row views by id through a cache so repeated binds skip findViewById, offers chainable
 * setters that each return the holder, and turns clicks on chosen children into calls on the
 * owning adapter with the row's position in the data.
 */
package com.yuntongxun.plugin.common.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a {@link ConfBaseQuickAdapter}: it finds its views once by id and keeps them, and
 * passes clicks on the child views named by {@link #addOnClickListener} to the adapter's
 * {@link ConfBaseQuickAdapter.OnItemChildClickListener}.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * The owning adapter; while it is null, child clicks registered through addOnClickListener are
     * dropped.
     */
    ConfBaseQuickAdapter<?, ?> mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id caches null, which the next call treats as a miss and searches again.
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong type fails with ClassCastException where the result
        // is assigned, as in the setters below.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // Views that are not Checkable are left as they are.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Clicks on the child view go to the adapter's child-click listener. */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // Replaces any listener set on this view through setOnClickListener.
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (mAdapter != null && position != RecyclerView.NO_POSITION) {
                    // Headers come before the data, so adapter position 3 with one header gives
                    // data index 2; NO_POSITION, as for a row being removed, sends nothing.
                    mAdapter.dispatchItemChildClick(v, position - mAdapter.getHeaderLayoutCount());
                }
            });
        }
        return this;
    }
}
