/*
 * Displays organizations as a multi-select list whose selection lives in checkMap, keyed by row
 * position rather than by item. The constructor marks every row unchecked, then checks the rows
 * whose org id matches one in the preselection list. setCheckAll and setCheckPosition change the
 * map and refresh the list, and getCheckedData turns the map back into items. convert only reads
 * the map, so a row's look follows the map on every refresh.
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
import com.yuntongxun.plugin.live.model.OrgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationSelectAdapter extends CommonAdapter<OrgItem> {

    private static final String TAG = "OrganizationSelectAdapter";
    /**
     * Keys run from 0 to the list size at construction; items added to data later have no entry
     * until setCheckAll writes one.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();
    private final List<OrgItem> data;
    private NotifyItemChange listener;

    public OrganizationSelectAdapter(Context mContext, int layoutId, List<OrgItem> data, List<OrgItem> position) {
        super(mContext, layoutId, data, true);
        this.mContext = mContext;
        this.data = data;
        // 默认都不选
        for (int i = 0; i < data.size(); i++) {
            checkMap.put(i, false);
        }

        // Matching ignores case on org id, and every data row with a matching id is checked. For
        // example, data A, B, C with a preselection of b checks only position 1.
        if (position != null && position.size() > 0) {
            for (int param = 0; param < position.size(); param++) {
                OrgItem orgItem = position.get(param);
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j).getOrgId().equalsIgnoreCase(orgItem.getOrgId())) {
                        checkMap.put(j, true);
                    }
                }
            }
        }
    }

    public void setNotifyChangeListener(NotifyItemChange listener) {
        this.listener = listener;
    }

    public interface NotifyItemChange {
        void notifyData();
    }

    /**
     * 全选
     *
     * @param isAll
     */
    public void setCheckAll(boolean isAll) {
        if (isAll) {// 全部选择
            for (int j = 0; j < data.size(); j++) {
                checkMap.put(j, true);
            }
        } else {// 全部取消选择
            for (int j = 0; j < data.size(); j++) {
                checkMap.put(j, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的数据
     */
    public List<OrgItem> getCheckedData() {
        List<OrgItem> pickedData = new ArrayList<>();
        // Walks the map in key order, so the result follows list order, not the order of
        // selection: with positions 0 and 2 checked it returns items 0 and 2.
        for (int i = 0; i < checkMap.size(); i++) {
            if (Boolean.TRUE.equals(checkMap.get(i))) pickedData.add(data.get(i));
        }
        return pickedData;
    }

    /**
     * Toggles one row, refreshes the whole list, then calls the listener, so the listener sees the
     * updated map.
     */
    public void setCheckPosition(int place) {
        Boolean hasPicked = checkMap.get(place);
        // 判断该条目是否处于已选择状态
        if (!hasPicked) {// 未被选择，点击后就是选中
            checkMap.put(place, true);
        } else {// 已选择状态，再次点击，取消选择
            checkMap.put(place, false);
        }
        notifyDataSetChanged();
        if (null != listener) {
            listener.notifyData();
        }
    }

    @Override
    protected void convert(ViewHolder holder, OrgItem item, int place) {
        // Marks the holder as not recyclable, so its tick and background are not handed on to
        // another row.
        holder.setIsRecyclable(false);
        RelativeLayout rootItem = (RelativeLayout) holder.getView(R.id.item_status_root);
        TextView name = (TextView) holder.getView(R.id.tv_item_status);
        name.setText(item.getOrgName());
        ImageView picked = (ImageView) holder.getView(R.id.iv_ok);
        Boolean hasPicked = checkMap.get(place);
        // 判断该条目是否处于已选择状态
        if (hasPicked) {
            picked.setVisibility(View.VISIBLE);
            rootItem.setBackgroundResource(R.drawable.bg_round_gray1);
        } else {// 未被选择
            picked.setVisibility(View.GONE);
            rootItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
    }
}
