/*
 * Lists zone categories as single-choice tabs. The row at positionChecked gets a visible indicator
 * and red text, and the other rows get gray text and an invisible indicator. The position defaults
 * to 0, so the first row starts highlighted.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLZone;

import java.util.List;

public class PICCZoomCategoryAdapter extends CommonAdapter<RLZone> {

    private static final String TAG = "PICCZoomCategoryAdapter";
    private Context mContext;
    private int positionChecked = 0;

    public PICCZoomCategoryAdapter(Context mContext, int layoutId, List<RLZone> data) {
        super(mContext, layoutId, data,true);
        this.mContext = mContext;
    }

    /**
     * Only stores the position; the caller must refresh the list for the highlight to move.
     */
    public void setPositionChecked(int positionChecked) {
        this.positionChecked = positionChecked;
    }

    public int getPositionChecked() {
        return this.positionChecked;
    }

    @Override
    protected void convert(ViewHolder holder, RLZone item, int position) {
        holder.setIsRecyclable(false);
        LinearLayout rootItem = (LinearLayout) holder.getView(R.id.root_item);
        View viewSelectState = holder.getView(R.id.view_select_state);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        // A null item leaves the name text unchanged but still goes through the highlight logic.
        if (null != item) {
            tvName.setText(item.getDepartName());
        }
        if (position == positionChecked) {
            viewSelectState.setVisibility(View.VISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.main_red));
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected
            // rows keep the same layout.
            viewSelectState.setVisibility(View.INVISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
    }
}
