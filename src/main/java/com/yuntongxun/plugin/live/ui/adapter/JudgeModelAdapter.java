/*
 * Read-only adapter that shows one RLJudgeModel per row. The process appears as both the title and
 * an expandable description, followed by standard, score range, remark, bright points,
 * insufficient points, score and summary. Every expandable field receives one shared width,
 * computed in the constructor, before its content is set.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.ScreenUtils;
import com.yuntongxun.plugin.live.model.RLJudgeModel;
import com.yuntongxun.plugin.live.widget.ExpandedTextView;

import java.util.List;

public class JudgeModelAdapter extends CommonAdapter<RLJudgeModel> {

	private static final String TAG = "JudgeModelAdapter";

	private Context mContext;
	private int initWidth;
	private OnChangeClickListener onChangeClickListener;

	public void setOnChangeClickListener(OnChangeClickListener onChangeClickListener) {
		this.onChangeClickListener = onChangeClickListener;
	}

	public JudgeModelAdapter(Context context, int layoutId, List<RLJudgeModel> datas) {
		super(context, layoutId, datas, true);
		this.mContext = context;
		// Integer arithmetic takes the screen width minus 60dp, divides by 13, then multiplies by
		// 10. For example, on a 1080 px screen where 60dp is 180 px, 900 / 13 = 69, giving 690;
		// the division truncates before the multiply.
		initWidth = (ScreenUtils.getScreenWidth(mContext) - RLYuntxUtils.dip2px(mContext, 60)) / 13 * 10;
	}

	@Override
	protected void convert(ViewHolder holder, RLJudgeModel item, int position) {
		// Normal recycling is allowed because every shown field is set again from the item on each
		// bind, so a reused row keeps no earlier item's text.
		holder.setIsRecyclable(true);
		TextView tv_title = (TextView) holder.getView(R.id.tv_title);
		ExpandedTextView tv_judge_des = (ExpandedTextView) holder.getView(R.id.tv_judge_des);
		ExpandedTextView tv_biaozhun_des = (ExpandedTextView) holder.getView(R.id.tv_biaozhun_des);
		TextView tv_score_des = (TextView) holder.getView(R.id.tv_score_des);
		ExpandedTextView tv_remark_des = (ExpandedTextView) holder.getView(R.id.tv_remark_des);
		ExpandedTextView tv_light_des = (ExpandedTextView) holder.getView(R.id.tv_light_des);
		ExpandedTextView tv_buzu_des = (ExpandedTextView) holder.getView(R.id.tv_buzu_des);
		TextView tv_defen_des = (TextView) holder.getView(R.id.tv_defen_des);
		ExpandedTextView tv_suggestion_des = (ExpandedTextView) holder.getView(R.id.tv_suggestion_des);

		tv_title.setText(item.getProcess());
		tv_judge_des.setInitWidth(initWidth);
		tv_judge_des.setContent(item.getProcess());

		tv_biaozhun_des.setInitWidth(initWidth);
		tv_biaozhun_des.setContent(item.getStandard());

		// Score range and score are plain TextViews, so they get no width and are shown as given.
		tv_score_des.setText(item.getScore_range());

		tv_remark_des.setInitWidth(initWidth);
		tv_remark_des.setContent(item.getRemark());

		tv_light_des.setInitWidth(initWidth);
		tv_light_des.setContent(item.getBright_points());

		tv_buzu_des.setInitWidth(initWidth);
		tv_buzu_des.setContent(item.getInsufficient_points());

		tv_defen_des.setText(item.getScore());

		tv_suggestion_des.setInitWidth(initWidth);
		tv_suggestion_des.setContent(item.getSummary());

	}


	/**
	 * 触摸事件回调
	 */
	public interface OnChangeClickListener {

		void onTouchMove(MotionEvent event);

		void onTouchUp(MotionEvent event);
	}

}
