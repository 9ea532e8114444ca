/*
 * Turns a list of items into rows by giving each position to the first registered delegate that
 * accepts it; that delegate supplies the row layout and fills it in. Each delegate's key is its
 * registration order, and that key is also the view type. getItemViewType picks a key,
 * onCreateViewHolder inflates that delegate's layout and wires clicks, and each bind finds the
 * delegate again from the holder's type. A change that carries a payload goes either to the
 * delegate's partial refresh or to a full bind, as chosen at construction.
 */
package com.yuntongxun.plugin.common.adapter.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.base.ItemViewDelegate;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A list adapter whose rows come from {@link ItemViewDelegate}s: for each item the first delegate
 * that takes it gives the row's layout and fills it. Clicks on a row go to the
 * {@link OnItemClickListener}.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /** Clicks on a row. */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Keys are 0, 1, 2 and so on in the order delegates were added, and each key is also the view
     * type of the rows that delegate builds.
     */
    private final SparseArray<ItemViewDelegate<T>> mDelegates = new SparseArray<>();
    protected OnItemClickListener mOnItemClickListener;
    private final boolean mRefreshByPayload;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this(context, datas, false);
    }

    /**
     * @param refreshByPayload when true, a change notified with a payload goes to the delegate's
     *                         {@link ItemViewDelegate#refresh}; otherwise the row is filled again
     */
    public MultiItemTypeAdapter(Context context, List<T> datas, boolean refreshByPayload) {
        mContext = context;
        mDatas = datas;
        mRefreshByPayload = refreshByPayload;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The next key is the current size; nothing is ever removed here, so keys stay dense and
        // the third delegate added gets key 2.
        mDelegates.put(mDelegates.size(), delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // With zero or one delegate no item is tested: the framework's default type 0 is already
        // the first delegate's key.
        if (mDelegates.size() <= 1) {
            return super.getItemViewType(position);
        }
        T item = mDatas.get(position);
        // Delegates are tried in key order, so when several accept an item the earliest registered
        // one wins.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type with no delegate falls back to the first one.
        ItemViewDelegate<T> delegate = mDelegates.get(viewType, mDelegates.size() > 0 ? mDelegates.valueAt(0) : null);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        // Listeners are attached once per holder here, not on each bind, and they read the
        // position only when the click happens.
        setListener(holder);
        return holder;
    }

    private void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(v -> {
            // The position is read at click time because the holder may have moved since it was
            // bound; NO_POSITION means the row is being removed, and then the click is dropped.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.getConvertView().setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returns false when no listener is set, so the long press is not consumed.
            return mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemClickListener.onItemLongClick(v, holder, position);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The delegate is found from the holder's view type rather than by testing the item again.
        delegateFor(holder).convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list asks for a full rebind; with payload refresh off, every change is
        // a full bind as well.
        if (payloads.isEmpty() || !mRefreshByPayload) {
            onBindViewHolder(holder, position);
            return;
        }
        // Several payloads can arrive merged into one bind, and each goes to refresh separately,
        // in the order given.
        for (Object payload : payloads) {
            delegateFor(holder).refresh(holder, mDatas.get(position), position, payload);
        }
    }

    private ItemViewDelegate<T> delegateFor(ViewHolder holder) {
        // The first delegate serves as the fallback, as in onCreateViewHolder.
        return mDelegates.get(holder.getItemViewType(), mDelegates.valueAt(0));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
