/*
 * Binds each RLChannel to a list row: title, user name, a formatted open time, a rounded cover
 * image, a sticky-on-top badge, and a watch-count line whose wording depends on the channel's live
 * state. Each constructor computes the cover size once from the device width and 2dp paddings, and
 * convert applies that stored size on every bind, so all rows in one adapter share one cover size.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.common.common.utils.GlideRoundTransform;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLNumberFormat;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.model.RLChannel;

import java.util.List;

/**
 * 智慧党建适配器
 *
 */
public class IntelligentPartySXAdapter extends CommonAdapter<RLChannel> {

	private static final String TAG = "IntelligentPartySXAdapter";

	private Context mContext;
	private Resources mResource;

	/**
	 * Width over height. The image height is imageWidth / rate, so it is 9/16 of the width.
	 */
	private double rate = 16.0 / 9;   //资源图宽高比例
	private double deviceWidth = 0;        //设备宽度
	private double innerPadding = 0;       //图片间距
	private double imageWidth = 0;         //图片宽度
	private double imageHeight = 0;        //图片高度
	private double leftRightPadding = 0;   //左右内边距

	/**
	 * List sizing: the cover width is 70% of the device width minus both paddings. For example, on
	 * a 1080 px screen with each 2dp padding at 6 px, 756 - 12 = 744 px wide and 744 / (16/9) =
	 * 418.5 high, which the int cast in convert truncates to 418.
	 */
	public IntelligentPartySXAdapter(Context context, int layoutId, List<RLChannel> datas) {
		super(context, layoutId, datas, true);
		this.mContext = context;
		this.mResource = mContext.getResources();

		this.deviceWidth = DeviceUtils.getDeviceWidth(mContext);
		this.innerPadding = DeviceUtils.dipToPx(mContext, 2);
		this.leftRightPadding = DeviceUtils.dipToPx(mContext, 2);

		//图片宽度为0.7屏幕宽度
		this.imageWidth = this.deviceWidth * 0.7 - innerPadding - leftRightPadding;
		this.imageHeight = this.imageWidth / rate;

	}

	/**
	 * The cover spans the full device width minus both paddings, and the detail flag is never
	 * read. With the same numbers, 1080 - 12 = 1068 px wide and 600.75 high, bound as 600.
	 */
	public IntelligentPartySXAdapter(Context context, int layoutId, List<RLChannel> datas, boolean detail) {
		super(context, layoutId, datas, true);
		this.mContext = context;
		this.mResource = mContext.getResources();
		this.deviceWidth = DeviceUtils.getDeviceWidth(mContext);
		this.innerPadding = DeviceUtils.dipToPx(mContext, 2);
		this.leftRightPadding = DeviceUtils.dipToPx(mContext, 2);

		this.imageWidth = this.deviceWidth - innerPadding - leftRightPadding;
		this.imageHeight = this.imageWidth / rate;
	}

	@Override
	protected void convert(ViewHolder holder, RLChannel item, int position) {
		final TextView tvStickyOnTop = (TextView) holder.getView(R.id.rlytx_sticky_on_top);

		TextView tvTitle = (TextView) holder.getView(R.id.tv_study_title);
		TextView tvTime = (TextView) holder.getView(R.id.rlytx_study_time);
		TextView tvStudyAnchor = (TextView) holder.getView(R.id.tv_study_anchor);
		ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
		LinearLayout flWatchTime = (LinearLayout) holder.getView(R.id.fl_watch_time);
		TextView tvWatchNum = (TextView) holder.getView(R.id.rlytx_sticky_wtach_num);
		ImageView iconSticky = (ImageView) holder.getView(R.id.icon_sticky_watch_num);

		tvTitle.setText(item.getTitle());
		tvStudyAnchor.setText(item.getUserName());
		// Falls back to the add time when isNullOrNil flags the open time. Only a non-empty value
		// is passed to RLYuntxUtils.getTime, so an empty one reaches the text view unchanged.
		String openTime = item.getOpenTime();
		if (BackwardSupportUtil.isNullOrNil(openTime)) {
			openTime = item.getAddtime();
		}
		if (!TextUtil.isEmpty(openTime)) {
			openTime = RLYuntxUtils.getTime(openTime);
		}

		tvTime.setText(openTime);
		// Reapplies the precomputed size on every bind, so a reused row view always matches this
		// adapter's sizing.
		final ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
		layoutParams.width = (int)imageWidth;
		layoutParams.height = (int)imageHeight;
		ivCover.setLayoutParams(layoutParams);

		// The default cover shows while loading and when loading fails.
		Glide.with(mContext)
				.load(item.getCoverImg())
				.error(R.drawable.rlytx_live_cover_default)
				.placeholder(R.drawable.rlytx_live_cover_default)
				.transform(new GlideRoundTransform(mContext, 6))
				.into(ivCover);

		tvStickyOnTop.setVisibility(item.isStickyOnTop() ? View.VISIBLE : View.GONE);

		// Exactly one branch runs. Live channels show the icon and "N人次观看". Playback and VOD hide
		// the icon and show the cumulative "累计N人次观看". Upcoming broadcasts show the cumulative text
		// only when a watch count exists. Anything else hides the whole watch row. Each watch view
		// is null-checked, so a layout without them still binds.
		if(item.isLiving()){
			//直播中
			if(flWatchTime != null)flWatchTime.setVisibility(View.VISIBLE);
			if(iconSticky != null)iconSticky.setVisibility(View.VISIBLE);
			if(tvWatchNum != null){
				// The count goes through BackwardSupportUtil.getLong with 0 as its second
				// argument, and RLNumberFormat then formats it without separators.
				tvWatchNum.setText(String.format("%s人次观看",RLNumberFormat.formatWithoutSeparator(BackwardSupportUtil.getLong(item.getWatchNum(),0))));
			}
		}else if(item.isPlayback() || item.isVod()) {
			//	点播 和 回播 都一样
			if(flWatchTime != null)flWatchTime.setVisibility(View.VISIBLE);
			if(iconSticky != null)iconSticky.setVisibility(View.GONE);
			if(tvWatchNum != null){
				tvWatchNum.setText(String.format("累计%s人次观看",RLNumberFormat.formatWithoutSeparator(BackwardSupportUtil.getLong(item.getWatchNum(),0))));
			}
		}else if(item.isTheBroadcast()){
			//待播直播显示 监看数 没有的话不显示
			if(TextUtil.isEmpty(item.getWatchNum())){
				if(flWatchTime != null)flWatchTime.setVisibility(View.GONE);
			}else{
				if(flWatchTime != null)flWatchTime.setVisibility(View.VISIBLE);
				if(iconSticky != null)iconSticky.setVisibility(View.GONE);
				if(tvWatchNum != null){
					tvWatchNum.setText(String.format("累计%s人次观看",RLNumberFormat.formatWithoutSeparator(BackwardSupportUtil.getLong(item.getWatchNum(),0))));
				}
			}
		}else{
			if(flWatchTime != null)flWatchTime.setVisibility(View.GONE);
		}
	}

}
