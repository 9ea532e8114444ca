/*
 * Lists RLChannel projects, showing each title inserted into a format string from resources. It
 * also exposes an OnCommentClickListener setter and interface in the same shape as the comment
 * list adapter. Binding here attaches no click handlers.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLChannel;

import java.util.List;

public class StudyProjectSXDataListAdapter extends CommonAdapter<RLChannel> {
    private static final String TAG = "StudyProjectSXDataListAdapter";

    private Context mContext;

    public StudyProjectSXDataListAdapter(Context mContext, int layoutResId, List<RLChannel> data) {
        super(mContext, layoutResId, data, true);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final ViewHolder holder, RLChannel project, int position) {
        TextView mTextView = holder.getView(R.id.tv_title);
        // String.format inserts the title into the resource pattern. A null title is rendered as
        // "null" by the formatter.
        mTextView.setText(String.format(mContext.getString(R.string.rlytx_study_project_list_title), project.getTitle()));
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public interface OnCommentClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private OnCommentClickListener onCommentClickListener;

}
