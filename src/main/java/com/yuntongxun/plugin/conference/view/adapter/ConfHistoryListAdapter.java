/*
 * Binds a conference history list of header rows (type 0, ConferenceSort showing its title) and
 * conference rows (type 5, NetConference). Conference rows show the name, the date, and the start
 * and end clock times cut by getTime from "date time" strings, plus the creator's avatar. The row
 * divider is hidden on the last row and above a header. handlderTime is a separate public
 * formatter that builds a time-range text chosen by timeType and detailType; convert does not call
 * it. All time strings are expected as a date part and a time part separated by one space.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseMultiItemQuickAdapter;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;
import com.yuntongxun.plugin.common.view.RoundImageView;
import com.yuntongxun.plugin.conference.bean.ConferenceSort;
import com.yuntongxun.plugin.conference.bean.NetConference;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import java.util.List;

/**
 * 音视频会议列表页适配器
 */

public class ConfHistoryListAdapter extends ConfBaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "ConfHistoryListAdapter";
    private Context ctx;

    public ConfHistoryListAdapter(Context ctx, List<MultiItemEntity> datas) {
        super(datas);
        this.ctx = ctx;
        addItemType(0, R.layout.plugin_item_conference_sort);
        addItemType(5, R.layout.plugin_item_conf_reserve_view);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // mem is null for header items; case 5 dereferences it unchecked, so every type-5 item
        // must be a NetConference.
        final NetConference mem;
        if (item instanceof NetConference) {
            mem = (NetConference) item;
        } else {
            mem = null;
        }

        // The type comes from the view holder, which must agree with the item's own type for the
        // casts below to hold.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 0:
                final ConferenceSort sort = (ConferenceSort) item;
                helper.setText(R.id.conference_sort_title, sort.title);
                break;
            case 5:
                // Both visibilities are reset on every bind, so a recycled row drops state from
                // its previous item before the divider check below.
                helper.setVisible(R.id.conf_state,false);
                helper.setVisible(R.id.conf_reser_divider, true);

                helper.setText(R.id.conference_title, mem.getConfName())
                        .setBackgroundRes(R.id.conference_status, R.drawable.ytx_btn_style_gray_blue);

                // The reserved start time is used when present; otherwise the creation time is.
                String ss = "";
                if (TextUtil.isEmpty(mem.getReserveStartTime())) {
                    ss = mem.getCreateTime();
                } else {
                    ss = mem.getReserveStartTime();
                }
                // Types 1, 2 and 3 select date, start time and end time. With start "D 09:30" and
                // end "D 00:00" they give "D", "09:30" and "24:00".
                String time = getTime(ss, mem.getEndTime(), 1);
                helper.setText(R.id.conference_time, time);

                String starttime = getTime(ss, mem.getEndTime(), 2);
                helper.setText(R.id.conference_start_time, starttime);

                String endStartTime = getTime(ss, mem.getEndTime(), 3);
                helper.setText(R.id.conference_end_time, endStartTime);

                RoundImageView imageView = (RoundImageView) helper.getView(R.id.conference_create_avatar);
                // The creator id is the avatar key, falling back to the creator name when the id
                // is empty.
                YHCConferenceHelper.getAvatar(ctx, imageView, AVATAR_TYPE.CONF_NOW_LIST, mem.getCreatorName(),
                        TextUtils.isEmpty(mem.getCreatorId()) ? mem.getCreatorName() : mem.getCreatorId(), MEMBER_TYPE.MEMBER_APP_NUM);
                // 最后一项或下一项为分组标题时隐藏分割线
                int position = helper.getAdapterPosition();
                // The bounds check runs before get(position + 1), so the last row never reads past
                // the list; a normal row breaks out here keeping its divider.
                if (!(position == getData().size() - 1) && !(position + 1 < getData().size() && getData().get(position + 1).getItemType() == 0)) {
                    break;
                }
                helper.setVisible(R.id.conf_reser_divider, false);
                break;
            default:
                break;

        }
    }

    public String handlderTime(NetConference conference) {
        // For timeType 16 or 17 only clock times are shown, e.g. start "D 09:00" and end "D 00:00"
        // give "09:00-24:00". Other types keep the full start string before the end time part.
        // detailType 4 shows the update time instead of a range.
        int timeType = conference.getTimeType();
        if (timeType == 16 | timeType == 17) {
            if (conference.getDetailType() == 4) {
                String updatetime = conference.getUpdateTime();
                // A non-empty update time must contain a space, or index 1 is out of bounds.
                return !TextUtil.isEmpty(updatetime) ? updatetime.split(" ")[1] : "";
            }

            // Empty values are replaced by " " so the equality checks below catch a missing start
            // or end and return "".
            String starttime = TextUtil.isEmpty(conference.getStartTime()) ? " " : conference.getStartTime();
            String endTime = TextUtil.isEmpty(conference.getEndTime()) ? " " : conference.getEndTime();
            if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(endTime) && !TextUtils.equals(starttime, " ") && !TextUtils.equals(endTime, " ")) {
                return starttime.split(" ")[1] + "-" + getEndTime(endTime);
            }else {
                return "";
            }
        } else {

            if (conference.getDetailType() == 4) {
                return conference.getUpdateTime();
            } else {
                String starttime = TextUtil.isEmpty(conference.getStartTime()) ? " " : conference.getStartTime();
                String endTime = TextUtil.isEmpty(conference.getEndTime()) ? " " : conference.getEndTime();
                if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(endTime) && !TextUtils.equals(starttime, " ") && !TextUtils.equals(endTime, " ")) {
                    return starttime + "-" + getEndTime(endTime);
                }else {
                    return "";
                }
            }
        }
    }

    /**
     * Returns the time part, with "00:00" shown as "24:00" so a range ending at midnight reads as
     * the same day. A string without a space is returned whole, and an empty one as " ".
     */
    private String getEndTime(String endDate) {
        if (TextUtil.isEmpty(endDate)) {
            endDate = " ";
        }
        String[] split = endDate.split(" ");
        String end = endDate;
        if (split.length > 1) {
            end = split[1];
            if ("00:00".equals(end)) {
                end = "24:00";
            }
        }
        return end;
    }

    /**
     * Returns "" when either time is empty. Type 3 maps "00:00" to "24:00" like getEndTime; an
     * unknown type yields "".
     */
    private String getTime(String startTime, String endTime, int type) {
        //开始时间或结束时间为空时不显示
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String[] split = startTime.split(" ");
        if (split != null) {
            if (type == 1) {
                builder.append(split[0]);
            }
            if (type == 2 && split.length > 1) {
                builder.append(split[1]);
            }
        }
        String[] split1 = endTime.split(" ");
        if (split1 != null && type == 3 && split1.length > 1) {
            String s = split1[1];
            String end = "00:00".equals(s) ? "24:00" : s;
            builder.append(end);
        }
        return builder.toString();
    }
}
