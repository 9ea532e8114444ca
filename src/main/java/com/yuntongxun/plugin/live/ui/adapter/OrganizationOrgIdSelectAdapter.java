/*
 * Shows organizations as checkboxes and checks the row whose id matches the given parent id,
 * ignoring case. Any check change is reported to an ItemClickListener with the item and its
 * position.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.OrgItem;

import java.util.List;

public class OrganizationOrgIdSelectAdapter extends CommonAdapter<OrgItem> {

    private static final String TAG = "OrganizationOrgIdSelectAdapter";
    /**
     * Id of the row shown checked. Only the constructor sets it, so ticking another box does not
     * move it.
     */
    private String orgId = "";
    private final List<OrgItem> data;
    private ItemClickListener listener;

    public OrganizationOrgIdSelectAdapter(Context mContext, int layoutId, List<OrgItem> data, String parentId) {
        super(mContext, layoutId, data, true);
        this.mContext = mContext;
        this.data = data;
        this.orgId = parentId;
    }

    public interface ItemClickListener {
        void onItemClick(OrgItem channel, int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, OrgItem item, final int position) {
        holder.setIsRecyclable(false);
        CheckBox checkBox = holder.getView(R.id.tv_name);
        checkBox.setText(item.getOrgName());
        checkBox.setChecked(orgId.equalsIgnoreCase(item.getOrgId()));

        // The checked state is set before this listener is attached, so the setChecked call above
        // does not report through it. The listener fires for both checking and unchecking.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (null != listener) {
                listener.onItemClick(item, position);
            }
        });
    }
}
