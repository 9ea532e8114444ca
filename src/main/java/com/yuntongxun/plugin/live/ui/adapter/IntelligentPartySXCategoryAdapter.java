/*
 * Shows a list of OrgItem categories by name. The row at positionChecked is highlighted and the
 * arrow of the row at secondCategoryPositionChecked is tinted. The arrow appears only for items
 * with children, and tapping it reports the row's root view and position to the registered
 * listener. The setters only store positions, so highlights change only when rows are bound again.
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

/**
 * 智慧党建适配器
 *
 */
public class IntelligentPartySXCategoryAdapter extends CommonAdapter<OrgItem> {

	private static final String TAG = "IntelligentPartySXCategoryAdapter";

	private Context mContext;
	private OnItemCategoryClickListener onItemCategoryClick;
	/**
	 * -1 equals no adapter position, so no row is highlighted until a position is set.
	 */
	private int positionChecked = -1;

	private int secondCategoryPositionChecked = -1;

	public void setOnItemCategoryClick(OnItemCategoryClickListener onItemCategoryClick) {
		this.onItemCategoryClick = onItemCategoryClick;
	}
	public void setPositionChecked(int position){
		this.positionChecked = position;
	}
	public void setSecondCategoryPositionChecked(int position){
		this.secondCategoryPositionChecked = position;
	}

	public IntelligentPartySXCategoryAdapter(Context context, int layoutId, List<OrgItem> datas) {
		super(context, layoutId, datas, true);
		this.mContext = context;
	}

	@Override
	protected void convert(ViewHolder holder, OrgItem item, final int position) {
		// Marks the holder non-recyclable, so RecyclerView does not pool and reuse it for other
		// positions while the flag is set.
		holder.setIsRecyclable(false);
		final LinearLayout rootView = (LinearLayout) holder.getView(R.id.root_item);
		final View viewSelectState = holder.getView(R.id.view_select_state);
		final TextView tvName = (TextView) holder.getView(R.id.tv_name);
		final ImageView ivArrowRight = (ImageView) holder.getView(R.id.iv_arrow_right);
		// A new listener is installed on each bind, capturing this bind's position and rootView.
		ivArrowRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onItemCategoryClick != null){
					onItemCategoryClick.onCategoryShow(rootView,position);
				}
			}
		});
		if(item != null){
			tvName.setText(item.getOrgName());

		}

		if(position == positionChecked){
			viewSelectState.setVisibility(View.VISIBLE);
			tvName.setTextColor(ContextCompat.getColor(mContext,R.color.main_red));
		}else{
			// INVISIBLE rather than GONE keeps the indicator's space, so names stay aligned across
			// rows.
			viewSelectState.setVisibility(View.INVISIBLE);
			tvName.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
		}

		if(position == secondCategoryPositionChecked){
			ivArrowRight.setColorFilter(ContextCompat.getColor(mContext,R.color.main_red));
		}else{
			ivArrowRight.setColorFilter(ContextCompat.getColor(mContext,R.color.color_000000));
		}

		ivArrowRight.setVisibility(item.isHasChild() ? View.VISIBLE : View.INVISIBLE);

	}

	public interface OnItemCategoryClickListener {
		void onCategoryShow(View view,int position);
	}
}
