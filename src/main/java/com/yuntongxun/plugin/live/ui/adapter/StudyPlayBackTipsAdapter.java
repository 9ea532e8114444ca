/*
 * Lists playback labels (RLVideoLabel) and marks the one whose data id equals selectId. That row's
 * view is set to selected and shows the play icon, and every other row shows the pause icon.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLVideoLabel;

import java.util.List;
import java.util.Objects;

public class StudyPlayBackTipsAdapter extends CommonAdapter<RLVideoLabel> {
    private static final String TAG = "StudyPlayBackTipsAdapter";

    /**
     * Starts at 0. setSelectId only stores the value, so the caller must refresh the list for the
     * rows to change.
     */
    private Integer selectId = 0;

    public StudyPlayBackTipsAdapter(Context mContext, int layoutResId,
                                    List<RLVideoLabel> data) {
        super(mContext, layoutResId, data, true);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, RLVideoLabel tips,
                           int position) {

        // A row is marked selected only when both ids are non-null and equal. The icon check below
        // uses Objects.equals, where two nulls also count as a match.
        holder.itemView.setSelected(selectId != null && tips.getData_id() != null && selectId.equals(tips.getData_id()) ? true : false);

        TextView tv_study_tips_name = holder.getView(R.id.tv_study_tips_name);
        tv_study_tips_name.setText(tips.getName());

        ImageView iv_study_tips = holder.getView(R.id.iv_study_tips);
        if (Objects.equals(tips.getData_id(), selectId)) {
            iv_study_tips.setImageResource(R.mipmap.icon_play_status_play);
        } else {
            iv_study_tips.setImageResource(R.mipmap.icon_play_status_paus);
        }
    }

    public Integer getSelectId() {
        return selectId;
    }

    public void setSelectId(Integer selectId) {
        this.selectId = selectId;
    }
}
