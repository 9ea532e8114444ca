/*
 * Lists organisation categories as rows. The row at positionChecked shows the selection marker and
 * red text. The row at secondCategoryPositionChecked gets a red arrow. The arrow shows only for
 * items that have children, and tapping it passes the row's root view and position to
 * OnItemCategoryClickListener. The selection setters do not notify the list, so the caller has to
 * refresh after changing them.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.OrgItem;

import java.util.List;

public class IntelligentPartyCategoryAdapter extends CommonAdapter<OrgItem> {

    private static final String TAG = "StudyPlayAdapter";

    private Context mContext;
    private OnItemCategoryClickListener onItemCategoryClick;
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted until a setter
     * runs.
     */
    private int positionChecked = -1;
	private int secondCategoryPositionChecked = -1;


    public void setOnItemCategoryClick(OnItemCategoryClickListener onItemCategoryClick) {
        this.onItemCategoryClick = onItemCategoryClick;
    }

    public void setPositionChecked(int positionChecked) {
        this.positionChecked = positionChecked;
    }

    public void setSecondCategoryPositionChecked(int secondCategoryPositionChecked) {
        this.secondCategoryPositionChecked = secondCategoryPositionChecked;
    }

    public IntelligentPartyCategoryAdapter(Context context, int layoutId, List<OrgItem> datas) {
        super(context, layoutId, datas, true);
        mContext = context;
    }

	@Override
	protected void convert(ViewHolder holder, OrgItem orgItem, final int position) {
		// Marks the holder as not recyclable, so it is not returned to the shared pool for reuse
		// by other rows.
		holder.setIsRecyclable(false);
		final LinearLayout rootView = holder.getView(R.id.root_item);
		View viewSelectState = holder.getView(R.id.view_select_state);
		TextView tvName = holder.getView(R.id.tv_name);
		ImageView ivArrowRight = holder.getView(R.id.iv_arrow_right);
		// The listener captures the position as it was at bind time. A later insert or removal
		// without a rebind would report a stale position.
		ivArrowRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemCategoryClick != null) {
					onItemCategoryClick.onCategoryShow(rootView, position);
				}
			}
		});

        if (orgItem != null) {
            tvName.setText(orgItem.getOrgName());
        }
        // The selection marker is made INVISIBLE rather than GONE, so selected and unselected rows
        // keep the same layout.
        if (position  == positionChecked) {
            viewSelectState.setVisibility(View.VISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.main_red));
        } else {
            viewSelectState.setVisibility(View.INVISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
		// The arrow highlight is checked separately from the row selection, so it can be on a
		// different row.
		if (position  == secondCategoryPositionChecked ){
        	ivArrowRight.setColorFilter(ContextCompat.getColor(mContext, R.color.main_red));
		}else {
			ivArrowRight.setColorFilter(ContextCompat
					.getColor(mContext, R.color.color_000000));
		}
        // INVISIBLE keeps the arrow's space even when the item has no children, so the names stay
        // aligned.
        ivArrowRight.setVisibility(orgItem.isHasChild() ? View.VISIBLE : View.INVISIBLE);
	}
	public interface OnItemCategoryClickListener {
		void onCategoryShow(View rootView, int position);
	}


}
