/*
 * Binds RLLiveFile items to rows that show a file-type icon chosen from the file name, the name
 * itself, a formatted add time and a download button. Pressing the button passes that row's file
 * to an OnFileBrowserListener, if one has been set, and the screen that hosts the list decides
 * what to do with it.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.ui.fragment.StudyFileBrowserFragment;

import java.util.List;

public class StudyFileListAdapter extends CommonAdapter<RLLiveFile> {


    /**
     * Set by the constructor. The shorter constructor passes false along with the default row
     * layout.
     */
    private boolean edit;

    public StudyFileListAdapter(Context context, List<RLLiveFile> files) {
        this(context, R.layout.rlytx_study_file_list_item, files, false);
    }

    public StudyFileListAdapter(Context context, int layoutId, List<RLLiveFile> files, boolean edit) {
        super(context, layoutId, files, true);
        this.edit = edit;
    }

    /**
     * Optional. While it is null, download clicks do nothing.
     */
    private StudyFileBrowserFragment.OnFileBrowserListener mOnFileBrowserListener;

    public void setOnFileBrowserListener(StudyFileBrowserFragment.OnFileBrowserListener onFileBrowserListener) {
        this.mOnFileBrowserListener = onFileBrowserListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, RLLiveFile logEntity,
                           int position) {
        ImageView iconImageView = viewHolder.getView(R.id.rlytx_file_icon);
        TextView nameTextView = viewHolder.getView(R.id.rlytx_file_name);
        TextView createTimeTextView = viewHolder.getView(R.id.rlytx_file_time);
        Button downloadButton = viewHolder.getView(R.id.rlytx_download);
        TextView downloadTipsTextView = viewHolder.getView(R.id.download_tips);
        // Icon, name and time are filled only for a non-null item. The button listener below is
        // attached in both cases.
        if (logEntity != null) {

            iconImageView.setImageResource(RLYuntxUtils.getFileIcon(logEntity.getFile_name()));
            nameTextView.setText(logEntity.getFile_name());
            createTimeTextView.setText(RLYuntxUtils.getTime(logEntity.getAddtime()));
        }
        // Each bind sets a new click listener that replaces the old one, so a reused button
        // reports the item currently shown in its row.
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnFileBrowserListener != null) {
                    mOnFileBrowserListener.onFileOpen(logEntity);
                }
            }
        });
    }

}
