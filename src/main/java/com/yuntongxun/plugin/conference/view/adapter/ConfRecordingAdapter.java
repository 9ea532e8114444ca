/*
 * Lists conference recordings with name, formatted size and duration. One adapter-wide flag
 * switches every row between a delete icon and a confirm icon.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.SizeConverter;
import com.yuntongxun.plugin.common.common.utils.YHCDateUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.ConfRecordBean;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ConfRecordingAdapter extends ConfBaseQuickAdapter<ConfRecordBean, BaseViewHolder> {

    /**
     * Read only inside convert, so a change made through setDelete shows on rows bound after it;
     * rows already on screen change only once they are rebound.
     */
    private boolean isDelete = false;
    public ConfRecordingAdapter(List<ConfRecordBean> data) {
        super(R.layout.conf_recording_item, data);
    }

    public void setDelete(boolean isDelete){
        this.isDelete = isDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfRecordBean item) {
        TextView recordName = (TextView) helper.getView(R.id.conf_recording_name);
        TextView duration = (TextView) helper.getView(R.id.conf_recording_duration);
        TextView size = (TextView) helper.getView(R.id.conf_recording_size);
        ImageView delete = (ImageView) helper.getView(R.id.conf_recording_delete);
        ImageView confirmIssueIcon = (ImageView) helper.getView(R.id.confirmIssueIcon);
        if (!TextUtils.isEmpty(item.getFullname())) {
            // Only the last path segment is shown, e.g. "a/b/rec.mp4" becomes "rec.mp4"; a name
            // without "/" is shown whole.
            String[] nameSplit = item.getFullname().split("/");
            recordName.setText(nameSplit[nameSplit.length - 1]);
        }
        size.setText(SizeConverter.getFormatSize(item.getSize()));
        duration.setText(YHCDateUtil.parseDate(item.getDuration()));
        if (isDelete){
            delete.setVisibility(View.VISIBLE);
            confirmIssueIcon.setVisibility(View.GONE);
        }else {
            delete.setVisibility(View.GONE);
            confirmIssueIcon.setVisibility(View.VISIBLE);
        }
        // Both the delete icon and select_item report taps to the child click listener, so the
        // hosting screen tells them apart by view id.
        helper.addOnClickListener(R.id.conf_recording_delete).addOnClickListener(R.id.select_item);
    }


}
