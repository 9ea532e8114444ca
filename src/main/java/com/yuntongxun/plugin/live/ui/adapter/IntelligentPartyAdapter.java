/*
 * Binds channel cards with a title, anchor, time, average score, a rounded cover, a sticky-on-top
 * label and a watch-count line. The cover size is computed once in each constructor from the
 * device width and a 16:9 ratio, then applied to the cover view on every bind. The watch line
 * depends on the channel state: live shows the eye icon and a current count; playback, VOD and
 * broadcast with a count show a cumulative count without the icon; anything else hides the line.
 * Several of these views may be missing from the layout, so each is null-checked before use.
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

public class IntelligentPartyAdapter extends CommonAdapter<RLChannel> {

    private static final String TAG = "StudyPlayAdapter";

    private Context mContext;

    /**
     * The width-to-height ratio of 16:9, about 1.778. Height is computed as width divided by this.
     */
    private double rate = (double) 16 / (double) 9;
    private double deviceWidth = 0;
    private double innerPadding = 0;
    private double imageWidth = 0;
    private double imageHeight = 0;
    private double leftRightPadding = 0;
	private Resources mResource;


    public IntelligentPartyAdapter(Context context, int layoutId, List<RLChannel> datas) {
        super(context, layoutId, datas, true);
        mContext = context;
		mResource = mContext.getResources();
        deviceWidth = DeviceUtils.getDeviceWidth(context);
		innerPadding = DeviceUtils.dipToPx(context, 2);
		leftRightPadding = DeviceUtils.dipToPx(context, 2);
		// The first constructor sizes the cover to 70% of the screen. For example, if the device
		// is 1080 px wide and 2 dp is 6 px, the width is 1080 × 0.7 − 6 − 6 = 744. The height is
		// then 744 / 1.778 ≈ 418.5, which becomes 418 after the int cast in convert.
		imageWidth = (deviceWidth * 0.7 - innerPadding - leftRightPadding);
		imageHeight = imageWidth / rate;
    }


    public IntelligentPartyAdapter(Context context, int layoutId, List<RLChannel> datas, boolean showEmptyView) {
        super(context, layoutId, datas, showEmptyView);
        mContext = context;
		mResource = mContext.getResources();
		deviceWidth = DeviceUtils.getDeviceWidth(context);
		innerPadding = DeviceUtils.dipToPx(context, 2);
		leftRightPadding = DeviceUtils.dipToPx(context, 2);
		// This constructor uses the full device width. With the same numbers that gives 1068 wide
		// and 600.75 tall, which binds as 600.
		imageWidth = (deviceWidth - innerPadding - leftRightPadding);
		imageHeight = imageWidth / rate;
	}

    @Override
    protected void convert(ViewHolder holder, RLChannel channel, int position) {

        TextView tvStickyOnTop = holder.getView(R.id.rlytx_sticky_on_top);
        TextView tvTitle = holder.getView(R.id.tv_study_title);
        TextView tvTime = holder.getView(R.id.rlytx_study_time);
        TextView tvAnchor = holder.getView(R.id.tv_study_anchor);
        TextView tvScore = holder.getView(R.id.tv_live_star);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        LinearLayout flWatchTime = holder.getView(R.id.fl_watch_time);
        TextView rltxStickyWtachNum = holder.getView(R.id.rlytx_sticky_wtach_num);
        ImageView iconStickyWatchNum = holder.getView(R.id.icon_sticky_watch_num);

        tvTitle.setText(channel.getTitle());
        tvAnchor.setText(channel.getUserName());
		// The open time is preferred, with the add time as fallback. The result is reformatted
		// only when it is non-empty, and an empty value is shown as is.
		String time = channel.getOpenTime();
		if ( BackwardSupportUtil.isNullOrNil(time) ) {
			time = channel.getAddtime();
		}
        if (!TextUtil.isEmpty(time)) {
            time = RLYuntxUtils.getTime(time);
        }
        tvTime.setText(time);
        tvScore.setText(channel.getAvgScore());
		ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
		// Both sizes are truncated to int, and they are reapplied on every bind so reused rows
		// keep the computed size.
		lp.width = (int) imageWidth;
		lp.height = (int) imageHeight;
		ivCover.setLayoutParams(lp);

		// The default cover is shown while loading and on error, with 6 passed to the rounding
		// transform.
		Glide. with(mContext).load(channel.getCoverImg())
				.error(R.drawable.rlytx_live_cover_default)
				.placeholder(R.drawable.rlytx_live_cover_default)
				.transform(new GlideRoundTransform(mContext, 6))
				.into(ivCover);

		if (channel.isStickyOnTop()) {
			tvStickyOnTop.setVisibility(View.VISIBLE);
		} else {
			tvStickyOnTop.setVisibility(View.GONE);
		}

        // A watch count that cannot be read as a long is shown as 0, and it is formatted without
        // digit separators.
        if (channel.isLiving()) {
			if (flWatchTime != null) {
				flWatchTime.setVisibility(View.VISIBLE);
			}
			if (iconStickyWatchNum != null) {
				iconStickyWatchNum.setVisibility(View.VISIBLE);
			}

			if (rltxStickyWtachNum != null) {
				rltxStickyWtachNum.setText(String.format("%s人次观看",
						RLNumberFormat.formatWithoutSeparator(BackwardSupportUtil.getLong(channel.getWatchNum(), 0))));
			}

        }else if (channel.isPlayback() || channel.isVod()) {
			// Playback and VOD hide the eye icon and use the cumulative wording.
			if (flWatchTime != null) {
				flWatchTime.setVisibility(View.VISIBLE);
			}
			if (iconStickyWatchNum != null) {
				iconStickyWatchNum.setVisibility(View.GONE);
			}

			if (rltxStickyWtachNum != null) {
				rltxStickyWtachNum.setText(String.format("累计%s人次观看",
						RLNumberFormat.formatWithoutSeparator(BackwardSupportUtil.getLong(channel.getWatchNum(), 0))));
			}
        }else if (channel.isTheBroadcast()) {
			// A broadcast with no watch count hides the whole watch line rather than showing 0.
			if (TextUtil.isEmpty(channel.getWatchNum())) {
				if (flWatchTime != null) {
					flWatchTime.setVisibility(View.GONE);
				}
			} else {
				if (flWatchTime != null) {
					flWatchTime.setVisibility(View.VISIBLE);
				}
				if (iconStickyWatchNum != null) {
					iconStickyWatchNum.setVisibility(View.GONE);
				}
				if (rltxStickyWtachNum != null) {
					rltxStickyWtachNum.setText(String.format("累计%s人次观看",
							RLNumberFormat.formatWithoutSeparator(BackwardSupportUtil.getLong(channel.getWatchNum(), 0))));
				}
			}
		}else {
			// In every other state the whole watch line is hidden, and the icon and text are left
			// untouched.
			if (flWatchTime != null) {
				flWatchTime.setVisibility(View.GONE);
			}
		}

    }
}
