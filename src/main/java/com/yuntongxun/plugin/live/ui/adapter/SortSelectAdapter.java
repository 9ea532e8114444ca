/*
 * Renders a list of strings as rows. One selected row has its text in the highlight color, and all
 * other rows use a neutral color. The selection starts at index 0. setCheckPosition moves it and
 * redraws the whole list, so both the old and the new row repaint.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class SortSelectAdapter extends CommonAdapter<String> {
    private static final String TAG = "SortSelectAdapter";

    private int positionSelect = 0;

    public SortSelectAdapter(Context mContext, int layoutResId, List<String> data) {
        super(mContext, layoutResId, data, true);
        this.mContext = mContext;
    }

    /**
     * Accepts any int. An index outside the list matches no position in convert, so no row is
     * highlighted.
     */
    public void setCheckPosition(int position) {
        this.positionSelect = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final ViewHolder holder, String category, int position) {
        TextView textView = holder.getView(R.id.tv_item_status);
        textView.setText(category);

        if (position == positionSelect) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_red));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }

    }

}
