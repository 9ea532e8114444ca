/*
 * Shows a fixed palette of sixteen summary-style drawables, one per row. Each row is bound by
 * setting its image to the drawable resource id held as the item.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ConfSummaryStytleAdapter extends ConfBaseQuickAdapter<Integer,BaseViewHolder> {
    /**
     * Holds the same list passed to addData in the constructor.
     */
    ArrayList<Integer> data;
    public ConfSummaryStytleAdapter() {
        super(R.layout.conf_summary_stytle_item);
        // List order is display order, so an adapter position maps straight to a drawable, e.g.
        // position 4 is summary_style_flag_1 and position 15 is summary_style_four.
        addData(data = new ArrayList<>(Arrays.asList(R.drawable.summary_style_red,
                R.drawable.summary_style_yellow,R.drawable.summary_style_bule,
                R.drawable.summary_style_purple, R.drawable.summary_style_flag_1,
                R.drawable.summary_style_flag_2,R.drawable.summary_style_flag_3,
                R.drawable.summary_style_flag_4,R.drawable.summary_style_flag_anxious_1,
                R.drawable.summary_style_flag_anxious_2,R.drawable.summary_style_flag_anxious_3,
                R.drawable.summary_style_flag_anxious_4,R.drawable.summary_style_one,
                R.drawable.summary_style_two,R.drawable.summary_style_three,
                R.drawable.summary_style_four
                )));
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The item is the drawable resource id itself, so no lookup is needed.
        helper.setImageResource(R.id.conf_summary_stytle_item,item);
    }
}
