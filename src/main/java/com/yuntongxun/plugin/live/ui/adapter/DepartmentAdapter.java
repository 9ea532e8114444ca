/*
 * Lists departments under title rows, with an option to show only the first four entries. Two item
 * delegates split the items: RLTitleItem instances use the title layout and every other item uses
 * the department layout. Both write the item's name into android.R.id.title. getItemCount applies
 * the four-row limit when showAll is false.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ItemViewDelegate;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.LimitItemBase;
import com.yuntongxun.plugin.live.model.RLTitleItem;

import java.util.List;

public class DepartmentAdapter extends MultiItemTypeAdapter<LimitItemBase> {

    /**
     * When false, the list is cut to its first four items once it holds more than four.
     */
    private boolean showAll = true;

    public DepartmentAdapter(Context context, List<LimitItemBase> datas) {
        super(context, datas, false);
        init();
    }

    public DepartmentAdapter(Context context, List<LimitItemBase> datas, boolean showAll) {
        super(context, datas, false);
        this.showAll = showAll;
        init();
    }


    /**
     * Registers the two delegates; their isForViewType checks are exact opposites, so each item
     * matches exactly one layout.
     */
    public void init() {
        addItemViewDelegate(new ItemViewDelegate<LimitItemBase>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.rlytx_select_ui_title;
            }

            @Override
            public boolean isForViewType(LimitItemBase item, int position) {
                return item instanceof RLTitleItem;
            }

            @Override
            public void convert(com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder holder, LimitItemBase limitItemBase, int position) {
                TextView title = (TextView) holder.getView(android.R.id.title);
                title.setText(limitItemBase.getName());
            }

            @Override
            public void refresh(ViewHolder holder, LimitItemBase limitItemBase, int position, Object payload) {

            }
        });
        addItemViewDelegate(new ItemViewDelegate<LimitItemBase>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.rlytx_select_department_ui_item;
            }

            @Override
            public boolean isForViewType(LimitItemBase item, int position) {
                // Takes every item that is not a title, so any other LimitItemBase subclass gets
                // the department layout.
                return !(item instanceof RLTitleItem);
            }

            @Override
            public void convert(com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder holder, LimitItemBase limitItemBase, int position) {
                TextView title = (TextView) holder.getView(android.R.id.title);
                title.setText(limitItemBase.getName());
            }

            @Override
            public void refresh(ViewHolder holder, LimitItemBase limitItemBase, int position, Object payload) {

            }
        });
    }

    /**
     * With showAll false, 10 items report 4 rows and 3 items report 3; with showAll true, every
     * item is shown.
     */
    @Override
    public int getItemCount() {
        if ((getDatas() != null && getDatas().size() <= 4) || showAll) {
            return super.getItemCount();
        }
        return 4;
    }
}
