/*
 * Lists RLChannel projects with a formatted title and a change button that appears only when the
 * project's status is "2". Taps on that button go to an OnChangeClickListener set by the host,
 * which receives the clicked view, the row holder and the bound position.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLChannel;

import java.util.List;

public class StudyProjectAdapter extends CommonAdapter<RLChannel> {
    private static final String TAG = "StudyProjectAdapter";

    /**
     * Kept here so convert can look up the title format string.
     */
    private Context mContext;

    public StudyProjectAdapter(Context mContext, int layoutResId, List<RLChannel> data) {
        super(mContext, layoutResId, data, true);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final ViewHolder holder, RLChannel project, int position) {
        TextView mTextView = holder.getView(R.id.tv_title);
        mTextView.setText(String.format(mContext.getString(R.string.rlytx_study_project_list_title), project.getTitle()));

        Button btnModify = holder.getView(R.id.btn_change);
        // The comparison ignores case and is called on the status value itself, so getStatus must
        // not return null at this point.
        if (project.getStatus().equalsIgnoreCase("2")) {
            btnModify.setVisibility(View.VISIBLE);
        } else {
            btnModify.setVisibility(View.GONE);
        }
        // Each bind sets a fresh listener that captures this row's position. If no listener is
        // registered, the click is ignored.
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChangeClickListener != null) {
                    onChangeClickListener.onItemClick(view, holder, position);
                }
            }
        });
    }

    public void setOnChangeClickListener(OnChangeClickListener onChangeClickListener) {
        this.onChangeClickListener = onChangeClickListener;
    }

    public interface OnChangeClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private OnChangeClickListener onChangeClickListener;

}
