/*
 * Renders the cells of a room's time grid: date headers, and time slots whose background shows
 * their booking state. Each ConfOccupiesBean chooses its layout through getItemType, and convert
 * then styles only the views that belong to that type.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.text.TextUtils;

import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseMultiItemQuickAdapter;
import com.yuntongxun.plugin.conference.bean.ConfOccupiesBean;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class EntityConfItemTimeAdapter extends ConfBaseMultiItemQuickAdapter<ConfOccupiesBean, BaseViewHolder> {

    public EntityConfItemTimeAdapter(List<ConfOccupiesBean> data) {
        super(data);
        // 1: date header, 2: time slot, 3: shadow time slot
        addItemType(1, R.layout.layout_item_time);
        addItemType(2, R.layout.layout_meeting_room_time);
        addItemType(3, R.layout.layout_meeting_room_time);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConfOccupiesBean item) {
        switch (item.getItemType()) {
            case 1:
                // An empty time leaves whatever header text the recycled view already had.
                if (!TextUtils.isEmpty(item.getTime()))
                    holder.setText(R.id.meeting_room_date, item.getTime());
                break;
            case 2:
                // State 0 uses the used-slot drawable, 1 the available colour and 2 the selected
                // colour. Any other state leaves the background the recycled view already had.
                if (item.getItemState() == 0) {
                    holder.setBackgroundRes(R.id.meeting_room_used_time, R.drawable.yhc_conf_used);
                }
                if (item.getItemState() == 1) {
                    holder.setBackgroundRes(R.id.meeting_room_used_time, R.color.yhc_available_time_bg);
                }
                if (item.getItemState() == 2) {
                    holder.setBackgroundRes(R.id.meeting_room_used_time, R.color.yhc_select_time_bg);
                }
                break;
            // Type 3 shares the slot layout but is always painted white, whatever its state.
            case 3:
                holder.setBackgroundRes(R.id.meeting_room_used_time, R.color.white);
                break;
        }
    }
}
