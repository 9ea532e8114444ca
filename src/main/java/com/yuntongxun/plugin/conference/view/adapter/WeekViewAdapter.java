/*
 * Binds MonthBean entries into a week strip, showing each entry's day and weekday labels and
 * highlighting the checked day with a circle background.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;

import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.MonthBean;
import com.yuntongxun.plugin.live.R;

import java.util.List;

/**
 * <p>Title: WeekViewAdapter</p>
 */
public class WeekViewAdapter extends ConfBaseQuickAdapter<MonthBean, BaseViewHolder> {
    private Context context;

    public WeekViewAdapter(Context context, List<MonthBean> list) {
        super(R.layout.layout_week, list);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MonthBean item) {

        helper.setText(R.id.day, item.getDay())
                .setText(R.id.week, item.getWeek());

        // Both branches set the background explicitly because views are recycled: a cell that once
        // showed the circle must lose it when it is bound to an unchecked day.
        if(item.isCheck()){
            helper.setBackgroundRes(R.id.day,R.drawable.yhc_circle);

        }else {
            helper.setBackgroundRes(R.id.day,R.color.action_bar_color);
        }
    }
}
