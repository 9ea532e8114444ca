/*
 * Binds a mixed list of conference headings and conference entries, picking a layout from the item
 * type: 0 for a heading and 6 for a conference row. Headings show their sort title. Entries show a
 * start–end time range, the creator's name, an in-progress marker, the conference name, and child
 * click listeners on the IM and telephone views. Top margins depend on whether the row is at
 * adapter position 0, so the first row gets extra space above it.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseMultiItemQuickAdapter;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;
import com.yuntongxun.plugin.conference.bean.ConferenceSort;
import com.yuntongxun.plugin.conference.bean.NetConference;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ConfRoomConfListAdapter extends ConfBaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * Used only to resolve the subscriber label string for entry rows.
     */
    private Context context;

    public ConfRoomConfListAdapter(Context context,List<MultiItemEntity> list) {
        super(list);
        this.context = context;
        addItemType(0, R.layout.yhc_conf_tetail_title);
        addItemType(6, R.layout.conf_room_conf_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // netConference stays null for any item that is not a NetConference, and case 6
        // dereferences it, so every type-6 item must be a NetConference.
        NetConference netConference = null;
        if (item instanceof NetConference){
            netConference = (NetConference) item;
        }
        switch (helper.getItemViewType()){
            case 0://标题
                TextView title = helper.getView(R.id.conference_sort_title);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)title.getLayoutParams();
                // Both branches set the margins explicitly because a recycled holder keeps its old
                // layout params. A former first row would otherwise keep its 9dp top margin at a
                // later position.
                if (helper.getAdapterPosition() == 0){
                    layoutParams.topMargin = DensityUtil.dip2px(9);
                    layoutParams.bottomMargin = DensityUtil.dip2px(7);
                }
                else {
                    layoutParams.topMargin = DensityUtil.dip2px(0);
                    layoutParams.bottomMargin = DensityUtil.dip2px(7);
                }
                title.setLayoutParams(layoutParams);

                // Type-0 items must be ConferenceSort instances, or this cast throws.
                ConferenceSort conferenceSort = (ConferenceSort) item;
                helper.setText(R.id.conference_sort_title,conferenceSort.title);
                break;
            case 6://所有会议列表
                // As with headings, the else branch resets the 10dp top margin so a recycled
                // first-row view does not carry it to other positions.
                if (helper.getAdapterPosition() == 0){
                    RelativeLayout conf_detail = helper.getView(R.id.conf_detail);
                    RecyclerView.LayoutParams conf_detail_params = (RecyclerView.LayoutParams)conf_detail.getLayoutParams();
                    conf_detail_params.topMargin = DensityUtil.dip2px(10);
                    conf_detail.setLayoutParams(conf_detail_params);
                }
                else {
                    RelativeLayout conf_detail = helper.getView(R.id.conf_detail);
                    RecyclerView.LayoutParams conf_detail_params = (RecyclerView.LayoutParams)conf_detail.getLayoutParams();
                    conf_detail_params.topMargin = DensityUtil.dip2px(0);
                    conf_detail.setLayoutParams(conf_detail_params);
                }
                // The reserved start time is preferred, and the creation time is used when it is
                // empty. Both are expected as a date part, a single space, then the clock time;
                // split(" ")[1] keeps only the clock time, e.g. "... 09:30" gives "09:30".
                String startTime = TextUtil.isEmpty(netConference.getReserveStartTime()) ? netConference.getCreateTime() : netConference.getReserveStartTime();
                String endTime = netConference.getEndTime().split(" ")[1];
                // A midnight end is shown as the end of the day, so a range reads "22:00 - 24:00"
                // rather than "22:00 - 00:00". This matches only when the time part is exactly
                // "00:00", with no seconds.
                if (!TextUtils.isEmpty(endTime)&&"00:00".equals(endTime))
                    endTime = "24:00";
                helper.setText(R.id.entity_detail_time,startTime.split(" ")[1] + " - " + endTime);
                String subscriber = context.getString(R.string.yhc_str_subscriber) + " " + netConference.getCreatorName();
                helper.setText(R.id.entity_detail_reserver,subscriber);
                // The in-progress marker shows only when the detail type equals 1.
                helper.setVisible(R.id.entity_detail_meeting_now,netConference.getDetailType() == 1);
                helper.setText(R.id.entity_detail_theme,netConference.getConfName());
                // These register child clicks, so taps on the IM and telephone views reach the
                // child-click listener set on the adapter rather than the row click.
                helper.addOnClickListener(R.id.entity_detail_im);
                helper.addOnClickListener(R.id.entity_detail_tel);
                break;
        }
    }
}
