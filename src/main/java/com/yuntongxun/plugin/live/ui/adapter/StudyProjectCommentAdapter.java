/*
 * Lists RLChannel projects with a formatted title and a comment button. The button is shown only
 * when the project's show_comment value is exactly "1". Presses are forwarded to an
 * OnCommentClickListener, if one is set, along with the view, the row holder and the bound
 * position, leaving the resulting action to the host.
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

public class StudyProjectCommentAdapter extends CommonAdapter<RLChannel> {
    private static final String TAG = "StudyProjectCommentAdapter";

    private Context mContext;

    public StudyProjectCommentAdapter(Context mContext, int layoutResId, List<RLChannel> data) {
        super(mContext, layoutResId, data, true);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final ViewHolder holder, RLChannel project, int position) {
        TextView mTextView = holder.getView(R.id.tv_title);
        mTextView.setText(String.format(mContext.getString(R.string.rlytx_study_project_list_title), project.getTitle()));

        Button btnComment = holder.getView(R.id.btn_comment);
        // This is an exact, case-sensitive match called on the value itself, so show_comment must
        // be non-null. Any other value hides the button.
        if (project.getShow_comment().equals("1")) {
            btnComment.setVisibility(View.VISIBLE);
        } else {
            btnComment.setVisibility(View.GONE);
        }
        // The listener is attached even while the button is hidden. A view with GONE visibility
        // receives no taps, so only rows whose show_comment is "1" can report clicks.
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCommentClickListener != null) {
                    onCommentClickListener.onItemClick(view, holder, position);
                }
            }
        });
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public interface OnCommentClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private OnCommentClickListener onCommentClickListener;

}
