/*
 * Lists meeting rooms, each row showing the name, capacity, a device badge, a location line and a
 * horizontal grid of that room's time slots. Every bind creates a fresh EntityConfItemTimeAdapter
 * over the room's occupancy list. Taps on a slot are reported to the outer listener as taps on the
 * room row, so one listener set on this adapter handles both.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.YHCDateUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.ConEntityfRoomBean;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class EntityRoomListAdapter extends ConfBaseQuickAdapter<ConEntityfRoomBean, BaseViewHolder> {

    private Context context;
    /**
     * Kept so that clicks inside the nested slot grid can be forwarded; it stays null until a
     * non-null listener is set.
     */
    private OnItemClickListener itemClickListener;

    public EntityRoomListAdapter(Context mContext, List<ConEntityfRoomBean> data) {
        super(R.layout.layout_meeting_room, data);
        this.context = mContext;
    }

    /**
     * A null listener is ignored, leaving any earlier one in place. A non-null one is both
     * registered with the base adapter and stored for forwarding.
     */
    public void setOnConfRoomItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            super.setOnItemClickListener(listener);
            this.itemClickListener = listener;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ConEntityfRoomBean item) {
        // The info block shows when either the capacity is above 0 or a device user id exists;
        // capacity 0 with no device hides the whole block.
        helper.setText(R.id.meeting_room_name, item.getConfRoomName()).
                setVisible(R.id.meeting_room_type, !TextUtils.isEmpty(item.getDeviceUserId())).
                setVisible(R.id.meeting_room_members, item.getCapacity() > 0).
                setText(R.id.meeting_room_members, context.getString(R.string.str_person_number, item.getCapacity())).
                setVisible(R.id.conf_room_info_root, item.getCapacity() > 0 || !TextUtils.isEmpty(item.getDeviceUserId()));
        StringBuilder builder = new StringBuilder();
        // The dash is added only when both parts exist: city "A" with position "B" gives "A-B",
        // only the city gives "A", only the position gives "B", and neither gives an empty line.
        if (!TextUtils.isEmpty(item.getCity()) && !TextUtils.isEmpty(item.getPosition())) {
            builder.append(item.getCity());
            builder.append("-");
        } else if (!TextUtils.isEmpty(item.getCity())) {
            builder.append(item.getCity());
        }
        if (!TextUtils.isEmpty(item.getPosition())) {
            builder.append(item.getPosition());
        }
        helper.setText(R.id.meeting_room_location, builder.toString());

        RecyclerView timeView = helper.getView(R.id.meeting_room_time_recycleview);
        // A horizontal grid with span 6 fills six rows and then continues into the next column.
        GridLayoutManager manager = new GridLayoutManager(context, 6);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        timeView.setLayoutManager(manager);
        boolean today = YHCDateUtil.isToday(item.getStartTime());
        // For a room whose start time is not today, the grid is asked to scroll to position 50
        // before its adapter is set.
        if (!today)
            timeView.scrollToPosition(50);
        EntityConfItemTimeAdapter adapter = new EntityConfItemTimeAdapter(item.getOccupies());
        timeView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ConfBaseQuickAdapter adapter, View view, int position) {
                // The slot position is dropped. The forwarded position is the room row's adapter
                // position, read at the moment of the tap.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(EntityRoomListAdapter.this, view, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Gives 15 px above and below every fifth item (positions 0, 5, 10, ...) and no vertical
     * offset to the others; horizontal offsets are always 0.
     */
    private class RecyclerViewItemDecorator extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            int pos = parent.getChildLayoutPosition(view);
            if (pos % 5 == 0) {
                outRect.bottom = 15;
                outRect.top = 15;
            } else {
                outRect.bottom = 0;
                outRect.top = 0;
            }
        }
    }


}
