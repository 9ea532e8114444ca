/*
 * Lists reserved conferences, each row showing a name, status badge, creator avatar, start date,
 * start time and end time. All three time texts come from getTime, which splits "date time"
 * strings at the space and picks one part per mode.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.NetConference;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ConfReserveListAdapter extends ConfBaseQuickAdapter<NetConference, BaseViewHolder> {

    private Context ctx;

    private int memberCount;

    public ConfReserveListAdapter(Context context, List<NetConference> data, int memberCount) {
        super(R.layout.plugin_item_conf_reserve_view, data);
        this.ctx = context;
        this.memberCount = memberCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, NetConference item) {
        // The state tag shows, and the status badge turns red, only when the detail type is 1 and
        // the conference is not an entity conference; otherwise the badge is gray-blue.
        helper.setText(R.id.conference_title, item.getConfName())
                .setVisible(R.id.conf_state, item.getDetailType() == 1 && !YHCConferenceHelper.isEntityConf(item))
                .setBackgroundRes(R.id.conference_status, item.getDetailType() == 1 && !YHCConferenceHelper.isEntityConf(item) ? R.drawable.ytx_btn_style_red :R.drawable.ytx_btn_style_gray_blue)
                .setVisible(R.id.conf_reser_divider, true);
        // Conferences with no reserved start time fall back to their creation time.
        String startTime = TextUtil.isEmpty(item.getReserveStartTime()) ? item.getCreateTime() : item.getReserveStartTime();
        helper.setText(R.id.conference_time, getTime(startTime, item.getEndTime(),item.getRoomInfo() == null ? 1 : item.getRoomInfo().getConfRoomType(), item.getContentType(), 1));
        helper.setText(R.id.conference_start_time, getTime(startTime, item.getEndTime(),item.getRoomInfo() == null ? 1 : item.getRoomInfo().getConfRoomType(), item.getContentType(), 2));
        helper.setText(R.id.conference_end_time, getTime(startTime, item.getEndTime(),item.getRoomInfo() == null ? 1 : item.getRoomInfo().getConfRoomType(), item.getContentType(), 3));
        ImageView createAvatar = (ImageView) helper.getView(R.id.conference_create_avatar);
        // When the creator id is empty, the creator name is passed as the account key as well.
        YHCConferenceHelper.getAvatar(
                ctx,
                createAvatar,
                AVATAR_TYPE.CONF_NOW_LIST,
                item.getCreatorName(),
                TextUtils.isEmpty(item.getCreatorId()) ? item.getCreatorName() : item.getCreatorId(),
                MEMBER_TYPE.MEMBER_APP_NUM);
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.conf_reser_divider, true);
        }
    }

    private String getTime(String start, String end, int roomType, ECConferenceEnums.ECConferenceContentType contentType, int dateOrTime) {
        StringBuilder sb = new StringBuilder();
        // If either time is empty, all three fields get "".
        if(TextUtils.isEmpty(start) || TextUtils.isEmpty(end)){
            return "";
        }
        // Mode 1 gives the text before the first space of start, mode 2 the text after it, and
        // mode 3 the end's time part. Modes 2 and 3 give "" when there is no space. Example: start
        // "<date> 09:30" and end "<date> 00:00" give the date, "09:30" and "24:00".
        String[] startArray = start.split(" ");
        if (startArray != null) {
            if (dateOrTime == 1) {
                sb.append(startArray[0]);
            }
            if (dateOrTime == 2 && startArray.length > 1) {
                sb.append(startArray[1]);
            }
        }
        String[] endArray = end.split(" ");
        if (endArray != null && dateOrTime == 3 && endArray.length > 1) {
            String endTime = endArray[1];
            // An end time of "00:00" shows as "24:00", so a meeting ending at midnight reads as
            // the end of its day.
            sb.append("00:00".equals(endTime) ? "24:00" : endTime);
        }
        return sb.toString();
    }
}
