/*
 * Lists zone departments with a single selected name, tracked by position in selectId.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLZone;

import java.util.List;

public class PiccZoomOrgAdapter extends CommonAdapter<RLZone> {

    private static final String TAG = "PiccZoomOrgAdapter";
    /**
     * -1 means no row has been chosen yet. While it stays -1, binding a row whose checked flag is
     * 1 selects that row and stores its position, so the first such row bound wins. With flags 0,
     * 1, 1 bound in order, row 1 becomes selected; row 2 is then compared with 1 and left
     * unselected.
     */
    private int selectId = -1;

    public PiccZoomOrgAdapter(Context mContext, int layoutId, List<RLZone> data) {
        super(mContext, layoutId, data, true);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, RLZone item, int position) {
        holder.setIsRecyclable(false);
        TextView tvOrgName = holder.getView(R.id.tv_org_name);
        tvOrgName.setText(item.getDeptName());
        if (-1 == selectId) {
            if (item.getChecked() == 1) {
                tvOrgName.setSelected(true);
                selectId = position;
            } else {
                tvOrgName.setSelected(false);
            }
        } else {
            if (position == selectId) {
                tvOrgName.setSelected(true);
            } else {
                tvOrgName.setSelected(false);
            }
        }
    }

    public int  getSelectId(){
        return selectId;
    }

    /**
     * Setting -1 goes back to choosing by the checked flag; the list is not refreshed here.
     */
    public void setSelectId(Integer selectId) {
        this.selectId=selectId;
    }
}
