/*
 * Shows a list of status labels. The single row at positionSelect shows a check icon and a rounded
 * background, and every other row hides the icon and has a transparent background. The initial
 * selection and a style flag come from the constructor. setCheckPosition moves the selection and
 * redraws all rows.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class StateSelectAdapter extends CommonAdapter<String> {
    private static final String TAG = "StateSelectAdapter";

    private int positionSelect = 0;
    /**
     * Chooses the rounded background for the selected row: 0 gives bg_round_gray and any other
     * value gives bg_round_gray1.
     */
    private int selectType;

    public StateSelectAdapter(Context mContext, int layoutResId, List<String> data, int position, int selectType) {
        super(mContext, layoutResId, data, true);
        this.selectType = selectType;
        this.mContext = mContext;
        this.positionSelect = position;
    }

    public void setCheckPosition(int position) {
        this.positionSelect = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final ViewHolder holder, String category, int position) {
        RelativeLayout relativeLayout = holder.getView(R.id.item_status_root);
        TextView textView = holder.getView(R.id.tv_item_status);
        textView.setText(category);

        ImageView iv_ok = holder.getView(R.id.iv_ok);
        if (position == positionSelect) {
            iv_ok.setVisibility(View.VISIBLE);
            if (selectType != 0) {
                relativeLayout.setBackgroundResource(R.drawable.bg_round_gray1);
            } else {
                relativeLayout.setBackgroundResource(R.drawable.bg_round_gray);
            }

        } else {
            // The icon and background are reset in this branch because a reused row would
            // otherwise keep the look of an earlier selection.
            iv_ok.setVisibility(View.GONE);
            relativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }

    }

}
