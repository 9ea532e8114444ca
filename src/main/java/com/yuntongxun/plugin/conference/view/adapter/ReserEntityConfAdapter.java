/*
 * Drives a meeting-room booking grid and lets the user select one contiguous run of free slots.
 * The span lookup and getDuration assume every row of five positions starts with a time header
 * (type 1) followed by slot cells (type 2). A tap on a slot runs seletctTime, which moves
 * firstSelect, endSelect and lastEndSelect and rewrites item states in the shared data list. The
 * listener then receives the new bounds. getDuration turns those bounds into a length at 15 per
 * slot, and clearVar resets the markers without touching item states.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseMultiItemQuickAdapter;
import com.yuntongxun.plugin.conference.bean.ConfOccupiesBean;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ReserEntityConfAdapter extends ConfBaseMultiItemQuickAdapter<ConfOccupiesBean, BaseViewHolder> {
    private int firstSelect;
    private int endSelect;
    /**
     * Old end kept when the range shrinks, so cells between the new and old end can be reset to
     * available; -1 means there is no earlier end.
     */
    private int lastEndSelect = -1;
    public OnReserveTimeChangeListener listener;

    public ReserEntityConfAdapter(List<ConfOccupiesBean> data) {
        super(data);
        // No start is -1 and no end is -2; the values differ, so an empty selection never
        // satisfies firstSelect == endSelect in getDuration.
        firstSelect = -1;
        endSelect = -2;
        addItemType(1, R.layout.layout_detail_item_time);
        addItemType(2, R.layout.layout_deatil_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ConfOccupiesBean item) {

        switch (item.getItemType()) {
            case 1:
                if (!TextUtils.isEmpty(item.getTime())) {
                    helper.setText(R.id.meeting_room_date, item.getTime());
                }
                break;

            case 2:
                // item states: 0 = occupied, 1 = available, 2 = selected
                if (item.getItemState() == 0) {
                    helper.setBackgroundRes(R.id.meeting_room_used_time, R.drawable.yhc_conf_used);
                }
                if (item.getItemState() == 1) {
                    helper.setBackgroundRes(R.id.meeting_room_used_time, R.color.yhc_available_time_bg);
                }
                if (item.getItemState() == 2) {
                    helper.setBackgroundRes(R.id.meeting_room_used_time, R.color.yhc_select_time_bg);
                }
                // The listener fires after every tap on a slot, even an ignored tap on an occupied
                // cell, so the host also receives unchanged bounds.
                helper.itemView.setOnClickListener(v -> {
                    seletctTime(helper, item);
                    if (listener != null) {
                        listener.onReserveTimeChangeListener(firstSelect, endSelect);
                    }
                });
                break;

        }
    }

    /**
     * Resets only the markers; cells already marked selected keep state 2 unless their states are
     * reset elsewhere, as clearAllItem does.
     */
    public void clearVar() {
        this.firstSelect = -1;
        this.endSelect = -2;
        this.lastEndSelect = -1;
    }

    private void seletctTime(BaseViewHolder helper, ConfOccupiesBean item) {
        if (item.getItemState() == 0) {
            return;
        }

        int position = helper.getAdapterPosition();
        // Extending forward is refused if any occupied slot lies between the start and the tapped
        // cell, so a selection never spans a booked slot; the type check skips headers.
        if (0 < firstSelect && position > firstSelect) {
            for (int h = firstSelect; h < position; h++) {
                if (getData().get(h) != null) {
                    ConfOccupiesBean data = getData().get(h);
                    if (data != null && data.getItemType() == 2 && data.getItemState() == 0) {
                        return;
                    }
                }
            }
        }
        // The first tap marks just this cell and repaints it directly, without refreshing the
        // whole list.
        if (this.firstSelect == -1) {
            firstSelect = position;
            item.setItemState(2);
            helper.setBackgroundRes(R.id.meeting_room_used_time, R.color.yhc_select_time_bg);
            return;
        }
        // Tapping before the current end shrinks the range, so the old end is remembered for the
        // clean-up loops below.
        if (position < endSelect) {
            lastEndSelect = endSelect;
        }
        // Always true here, because the no-start case returned above; tapping the start cell again
        // clears the whole selection.
        if (this.firstSelect != -1) {
            endSelect = position;
            if (firstSelect == endSelect) {
                clearAllItem();
                notifyDataSetChanged();
                return;
            }

        }
        // Frees every cell from the new end onward, up to the old end when shrinking, or to the
        // last index when there is no old end. When the new end lies after the start, it is marked
        // selected again just below.
        if (this.endSelect < lastEndSelect || this.lastEndSelect == -1) {
            int size = lastEndSelect == -1 ? (getData().size() - 1) : lastEndSelect;
            for (int j = endSelect; j <= size; j++) {
                setItemStateByPosition(j, 1);
            }
        }

        // Example: with start 1, a tap on 3 selects 1..3. A tap on 2 then stores 3 as
        // lastEndSelect, frees 2..3 and reselects 1..2, so 3 ends up available.
        if (position > firstSelect) {
            for (int c = firstSelect; c <= endSelect; c++) {
                setItemStateByPosition(c, 2);
            }
        }
        // Moving before the start frees the old start through the old end; with no old end this
        // loop does not run.
        if (position <= firstSelect) {
            for (int d = firstSelect; d <= lastEndSelect; d++) {
                setItemStateByPosition(d, 1);
            }
        }

        // The tapped cell becomes the new start and the old start is freed; endSelect also equals
        // position here, so getDuration sees a single cell.
        if (position < firstSelect) {
            item.setItemState(2);
            setItemStateByPosition(firstSelect, 1);
            firstSelect = position;
        }

        notifyDataSetChanged();

    }




    /**
     * Changes only slot cells that are not occupied; headers and booked slots keep their state
     * whatever status is asked for.
     */
    private void setItemStateByPosition(int position, int status) {
        ConfOccupiesBean conference = getData().get(position);

        if (conference != null && conference.getItemType() == 2 && conference.getItemState() != 0) {
            conference.setItemState(status);
        }
    }

    private void clearAllItem() {
        for (ConfOccupiesBean c : getData()) {
            if (c != null && c.getItemType() == 2 && c.getItemState() != 0) {
                c.setItemState(1);
            }
        }
        clearVar();
    }


    /**
     * Returns 1 when nothing is selected, 15 for a single cell, and otherwise 15 per slot between
     * the bounds inclusive.
     */
    public int getDuration() {
        int duration = 1;
        if (0 < firstSelect && endSelect > firstSelect) {
            // every row of 5 starts with a time header cell, which is not counted
            duration = (endSelect - firstSelect - (endSelect / 5 - firstSelect / 5 - 1));
            // Example: first 3 and end 7 cross the header at 5, giving 7 - 3 - (1 - 0 - 1) = 4
            // slots (3, 4, 6, 7), so 60; first 1 and end 3 give 3 - 1 - (0 - 0 - 1) = 3 slots, so
            // 45.
            duration = duration * 15;
        } else if (0 < firstSelect && endSelect < 0) {
            duration = 15;
        } else if (firstSelect == endSelect) {
            duration = 15;
        }
        return duration;

    }

    public void setFirstSelect(int firstSelect) {
        this.firstSelect = firstSelect;
    }

    public int getFirstSelect() {
        return firstSelect;
    }

    public void setEndSelect(int endSelect) {
        this.endSelect = endSelect;
    }

    public int getEndSelect() {
        return endSelect;
    }

    public void setListener(OnReserveTimeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Header positions, the multiples of 5, take one span and slot positions take
                    // two, matching the five-per-row layout that getDuration counts on.
                    return (position % 5 == 0 ? 1 : 2);
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    public interface OnReserveTimeChangeListener {
        public void onReserveTimeChangeListener(int firstSelect, int endSelect);
    }
}
