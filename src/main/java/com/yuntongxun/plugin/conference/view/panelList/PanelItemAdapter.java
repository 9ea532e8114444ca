/*
 * Binds one row's RoomContent items into blocks on a horizontal time scale. Each block's width,
 * its margins and its check overlay are the item's durations multiplied by scaleWidth. The gap to
 * the next item's start becomes the right margin, so blocks sit at their time positions. Adapters
 * compare equal by their row tag.
 */
package com.yuntongxun.plugin.conference.view.panelList;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class PanelItemAdapter extends ConfBaseQuickAdapter<RoomContent, BaseViewHolder> {
     private float scaleWidth;


    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Row position set by MyPanelListAdapter; equals and hashCode use only this value.
     */
    private int tag;

    /**
     * Same list handed to the superclass; used here to look up the next item's start time.
     */
    List<RoomContent> data;
     public PanelItemAdapter(List<RoomContent> data, float scaleWidth, long nowTime) {
         super(R.layout.yh_item_panel_list_adapter, data);
         this.data = data;
         this.scaleWidth = scaleWidth;
     }

    @Override
    protected void convert(BaseViewHolder helper, RoomContent item) {
        View testLayout = helper.getView(R.id.test_rootview);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) testLayout.getLayoutParams();
        float interval = item.getInterval();
        // Width is the interval scaled; e.g. scaleWidth 4 and interval 90 give a 360 px block.
        layoutParams.width = (int)(scaleWidth * interval );
        int nextPosition = helper.getAdapterPosition() + 1;
        // Reset because the layout params belong to a reused view; only the first item gets a left
        // margin, and -1 means none.
        layoutParams.leftMargin = 0;
        if (helper.getAdapterPosition() == 0) {
            //添加左边距
            if (item.getLeftMargin() != -1) {
                int leftMargin = (int) (item.getLeftMargin() * scaleWidth);
                layoutParams.leftMargin = leftMargin;
                }
        }
        if (nextPosition < data.size()){
                RoomContent itemNext = (RoomContent) data.get(nextPosition);
                // Right margin is the scaled time difference from this item's end to the next
                // item's start; the last item instead uses its own right margin unless it is -1.
                layoutParams.rightMargin = (int) (TimeUtils.getTimeDifference(item.getEndTime(), itemNext.getStartTime()) * scaleWidth);
            }
        if (nextPosition == data.size()) {
            if (item.getRightMargin() != -1) {
                layoutParams.rightMargin = (int)(item.getRightMargin() * scaleWidth);
            }
        }
        testLayout.setLayoutParams(layoutParams);
        Resources resources = RongXinApplicationContext.getContext().getResources();
        // interval / 60 fills the xliff_num string, e.g. 90 gives 1.5.
        String msg = resources.getString(R.string.xliff_num, interval / 60f);
        helper.setText(R.id.test_tv, msg + "小时可用");
        LinearLayout testView = helper.getView(R.id.check_view);
        if (testView != null) {
            if (item.getCheckInterval() > 0) {
                testView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams checkViewLayoutParams = (RelativeLayout.LayoutParams) testView.getLayoutParams();
                // Overlay width is the checked length, and its left offset is the time from the
                // block's start to the check start, both scaled.
                checkViewLayoutParams.width = (int) (item.getCheckInterval() * scaleWidth);
                checkViewLayoutParams.leftMargin = (int) (TimeUtils.getTimeDifference(item.getStartTime(), item.getCheckStartTime()) * scaleWidth);
                testView.setLayoutParams(checkViewLayoutParams);
                TextView checkTV = helper.getView(R.id.check_tv);
                checkTV.setText("已选" + ((float)item.getCheckInterval() / 60) +RongXinApplicationContext.getContext().getString(R.string.yhc_str_hour));
                Resources r = getRecyclerView().getResources();
                float padding = r.getDimension(R.dimen.sp_12);
                float paddingExtra = r.getDimension(R.dimen.sp_5);
                int length = checkTV.getText().toString().length();
                // Text width is estimated as character count times sp_12 plus sp_5, and the label
                // shows only if it fits; e.g. 8 characters at 12 plus 5 gives 101, which needs an
                // overlay at least 101 wide.
                int width = (int) (length * padding + paddingExtra);
                if (width <= checkViewLayoutParams.width) {
                    checkTV.setVisibility(View.VISIBLE);
                } else {
                    checkTV.setVisibility(View.GONE);
                }
            } else {
                testView.setVisibility(View.GONE);
            }
        }
        // Clicks on the block go to the item-child click listener that MyPanelListAdapter sets.
        helper.addOnClickListener(R.id.test_rootview);
    }

    @Override
    public boolean equals(Object o) {
         if (this == o) return true;
         if (o == null || getClass() != o.getClass()) return false;

         PanelItemAdapter that = (PanelItemAdapter) o;

         return tag == that.tag;
     }

     @Override
     public int hashCode() {
         // Uses the tag, matching equals.
         return tag;
     }
}
