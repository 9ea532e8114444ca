package com.yuntongxun.plugin.common.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.IntSupplier;

/**
 * Shared parts of the wrapping adapters.
 */
class WrapperUtils {

    /** A holder for a fixed view, taken out of any list it was in before. */
    static RecyclerView.ViewHolder holderFor(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Changes of the inner adapter's rows are passed on to the wrapper, shifted by the number of
     * rows the wrapper shows before them.
     */
    static void forwardChanges(RecyclerView.Adapter<?> inner, final RecyclerView.Adapter<?> outer, final IntSupplier offset) {
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                outer.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                outer.notifyItemRangeChanged(positionStart + offset.getAsInt(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                outer.notifyItemRangeChanged(positionStart + offset.getAsInt(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                outer.notifyItemRangeInserted(positionStart + offset.getAsInt(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                outer.notifyItemRangeRemoved(positionStart + offset.getAsInt(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                outer.notifyDataSetChanged();
            }
        });
    }
}
