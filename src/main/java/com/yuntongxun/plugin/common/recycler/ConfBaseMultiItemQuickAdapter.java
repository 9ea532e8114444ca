/*
 * Maps item types to row layouts and opens or closes expandable items in place in the shared data
 * list. Each row's view type comes from its item's getItemType, and onCreateDefViewHolder inflates
 * the layout registered for that type with addItemType. Expanding splices an item's sub-items into
 * the data right after it. Collapsing takes them out again, recursing into open sub-items, so the
 * flat list holds each open item followed by its visible descendants. Positions passed in are data
 * positions; the header row count is added before the recycler view is notified.
 */
package com.yuntongxun.plugin.common.recycler;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.yuntongxun.plugin.common.recycler.entity.IExpandable;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;

import java.util.List;

/**
 * A {@link ConfBaseQuickAdapter} whose rows take their layout from their item's type
 * ({@link #addItemType}). Items that are {@link IExpandable} open and close in place: their
 * sub-items are put into the data right after them, or taken out again.
 */
public abstract class ConfBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends ConfBaseQuickAdapter<T, K> {

    /**
     * View type given to a null item; unless it is registered, its layout lookup falls back to 0.
     */
    private static final int TYPE_NOT_FOUND = -404;
    /**
     * Maps each type to its layout resource. It is created on the first addItemType call, so at
     * least one type must be registered before rows are made.
     */
    private SparseIntArray layouts;

    public ConfBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /**
     * A second call with the same type replaces that type's layout.
     */
    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : TYPE_NOT_FOUND;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A type with no registered layout gets resource id 0.
        return createBaseViewHolder(parent, layouts.get(viewType, 0));
    }

    // ---- expandable items ----

    @SuppressWarnings("rawtypes")
    private IExpandable expandableAt(int position) {
        // getItem gives null for an out-of-range position, so expand and collapse then return 0.
        T item = getItem(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    /** Opens the item at {@code position}; returns the number of sub-items put in. */
    public int expand(int position) {
        return expand(position, true);
    }

    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        IExpandable<?> expandable = expandableAt(position);
        // An item that is already open is left alone, so a repeated expand adds no duplicate rows.
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> subItems = (List<T>) expandable.getSubItems();
        int count = 0;
        if (subItems != null && !subItems.isEmpty()) {
            // Sub-items go straight after the parent in data order; e.g. a parent at 2 with three
            // sub-items fills positions 3, 4 and 5.
            mData.addAll(position + 1, subItems);
            count = subItems.size();
        }
        // The parent row is redrawn for its new state, and the inserted rows start just below it.
        // With one header and position 2, row 3 changes and rows 4 to 6 are inserted.
        int adapterPosition = position + getHeaderLayoutCount();
        if (animate) {
            notifyItemChanged(adapterPosition);
            notifyItemRangeInserted(adapterPosition + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /** Opens every top-level expandable item. */
    public void expandAll() {
        // Walks from the end, so sub-items inserted after i never shift positions still to visit.
        // Rows put in by this loop lie past i and are not visited, so only items present at the
        // start are opened.
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i, false);
        }
    }

    /** Closes the item at {@code position}; returns the number of rows taken out. */
    public int collapse(int position) {
        return collapse(position, true);
    }

    public int collapse(int position, boolean animate) {
        IExpandable<?> expandable = expandableAt(position);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        // The rows are removed while the item is still marked open; removeSubItems finds each row
        // by indexOf in the data.
        int count = removeSubItems(expandable, position);
        expandable.setExpanded(false);
        int adapterPosition = position + getHeaderLayoutCount();
        if (animate) {
            notifyItemChanged(adapterPosition);
            // E.g. a parent at data position 2 under one header: row 3 is redrawn and count rows
            // are removed from row 4 on.
            notifyItemRangeRemoved(adapterPosition + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /**
     * Goes from the last sub-item to the first and finds each one by indexOf, which compares with
     * equals. A sub-item that is absent (-1) or sits at or before the parent is skipped, so it is
     * neither removed nor counted.
     */
    private int removeSubItems(IExpandable<?> expandable, int position) {
        List<?> subItems = expandable.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int count = 0;
        for (int i = subItems.size() - 1; i >= 0; i--) {
            Object sub = subItems.get(i);
            int subPosition = mData.indexOf(sub);
            if (subPosition <= position) {
                continue;
            }
            // An open nested item loses its own rows first and is marked closed. E.g. a parent
            // with two sub-items, one of them open with three, counts 3 + 2 = 5.
            if (sub instanceof IExpandable && ((IExpandable<?>) sub).isExpanded()) {
                count += removeSubItems((IExpandable<?>) sub, subPosition);
                ((IExpandable<?>) sub).setExpanded(false);
            }
            mData.remove(subPosition);
            count++;
        }
        return count;
    }

    /** The position of the expandable item that holds {@code item}, or -1 for a top-level item. */
    @SuppressWarnings("rawtypes")
    public int getParentPosition(T item) {
        // Found by indexOf, so the first equal item in the data is the one located.
        int position = mData.indexOf(item);
        if (position == -1) {
            return -1;
        }
        // An item that is not expandable gets the highest level, so any expandable item above it
        // with level 0 or more counts as its parent.
        int level = item instanceof IExpandable ? ((IExpandable) item).getLevel() : Integer.MAX_VALUE;
        // A level-0 item returns its own position.
        if (level == 0) {
            return position;
        }
        // Scans upward for the nearest expandable item whose non-negative level is below this
        // one's. E.g. a level-2 item skips its level-2 siblings and stops at the first level-1
        // item.
        for (int i = position - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof IExpandable && ((IExpandable) candidate).getLevel() >= 0
                    && ((IExpandable) candidate).getLevel() < level) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the item and, when it is open, its sub-items; a sub-item also leaves its parent's list. */
    @Override
    @SuppressWarnings("rawtypes")
    public void remove(int position) {
        T item = getItem(position);
        if (item == null) {
            return;
        }
        // Open sub-items leave first, and their rows are notified. They sit after the item, so its
        // own position is unchanged for super.remove.
        if (item instanceof IExpandable && ((IExpandable) item).isExpanded()) {
            int count = removeSubItems((IExpandable) item, position);
            notifyItemRangeRemoved(position + getHeaderLayoutCount() + 1, count);
        }
        // The parent is looked up while the item is still in the data. The parent != position test
        // skips level-0 items, which report themselves.
        int parent = getParentPosition(item);
        if (parent >= 0 && parent != position && mData.get(parent) instanceof IExpandable) {
            List<?> siblings = ((IExpandable) mData.get(parent)).getSubItems();
            if (siblings != null) {
                siblings.remove(item);
            }
        }
        // The base class removes the item itself and sends the row notifications, or a full redraw
        // if the empty view now shows.
        super.remove(position);
    }
}
