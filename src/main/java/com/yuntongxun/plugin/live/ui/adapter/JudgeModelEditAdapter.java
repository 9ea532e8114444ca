/*
 * Editable judging row. Process, standard, score range and remark are shown read-only, while
 * bright points, insufficient points, score and suggestion are EditTexts whose typed text is
 * written straight back into the bound RLJudgeModel. Each editable field keeps its current
 * TextWatcher in a view tag under its own id. On rebind it detaches the previous watcher, fills
 * the text, and attaches the new watcher only while the field has focus. Move and up touches on
 * the three long text fields are passed to OnChangeClickListener without being consumed.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.ScreenUtils;
import com.yuntongxun.plugin.live.model.RLJudgeModel;
import com.yuntongxun.plugin.live.widget.ExpandedTextView;

import java.util.List;

public class JudgeModelEditAdapter extends CommonAdapter<RLJudgeModel> {

	private static final String TAG = "JudgeModelEditAdapter";

	private Context mContext;
	private int initWidth;
	private OnChangeClickListener onChangeClickListener;

	public void setOnChangeClickListener(OnChangeClickListener onChangeClickListener) {
		this.onChangeClickListener = onChangeClickListener;
	}

	public JudgeModelEditAdapter(Context context, int layoutId, List<RLJudgeModel> datas) {
		super(context, layoutId, datas, true);
		this.mContext = context;
		// Same integer width as the read-only adapter: (screen width - 60dp) / 13 * 10, truncated
		// at the division.
		initWidth = (ScreenUtils.getScreenWidth(mContext) - RLYuntxUtils.dip2px(mContext, 60)) / 13 * 10;
	}

	@Override
	protected void convert(ViewHolder holder, RLJudgeModel item, int position) {
		holder.setIsRecyclable(true);
		LogUtil.d(TAG, "========================================position===" + position);
		LogUtil.d(TAG, "===" + item.toString());
		TextView tv_title = (TextView) holder.getView(R.id.tv_title);
		ExpandedTextView tv_judge_des = (ExpandedTextView) holder.getView(R.id.tv_judge_des);
		ExpandedTextView tv_biaozhun_des = (ExpandedTextView) holder.getView(R.id.tv_biaozhun_des);
		TextView tv_score_des = (TextView) holder.getView(R.id.tv_score_des);
		ExpandedTextView tv_remark_des = (ExpandedTextView) holder.getView(R.id.tv_remark_des);
		EditText tv_light_des = (EditText) holder.getView(R.id.tv_light_des);
		// The watcher from the previous bind still writes to its old item. Removing it before
		// setText keeps the new item's text from being stored into the previous item.
		Object oldLightWatcher = tv_light_des.getTag(R.id.tv_light_des);
		if (oldLightWatcher instanceof TextWatcher) {
			tv_light_des.removeTextChangedListener((TextWatcher) oldLightWatcher);
		}
		tv_light_des.setText(item.getBright_points());
		tv_light_des.setSelection(tv_light_des.getText().length());

		// Runs only while attached, which is while the field has focus. Spaces are stripped, and
		// text over 1000 characters is cut to the first 1000 with a toast. Each setText fires this
		// watcher again with the cleaned text before the outer call stores it. For example,
		// pasting 1003 characters keeps characters 0 to 999.
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = s.toString();
				//不支持空格，程序自动忽略
				if (content.contains(" ") || content.endsWith(" ")) {
					content = content.replaceAll(" ", "");
					tv_light_des.setText(content);
					tv_light_des.setSelection(tv_light_des.getText().length());
				}
				// A length of 1001 or more triggers the cut; exactly 1000 is kept.
				if (content.length() >= 1000 + 1) {
					content = content.substring(0, 1000);
					tv_light_des.setText(content);
					tv_light_des.setSelection(tv_light_des.getText().length());
					ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
				}
				// The item is updated on every change, so it always holds the field's latest text
				// without a save step.
				item.setBright_points(content);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		// Stores the watcher under the field's own id so the next bind of this view can find and
		// remove it.
		tv_light_des.setTag(R.id.tv_light_des, watcher);
		// If the field already has focus during bind, no focus change will fire, so the watcher is
		// attached here; otherwise it waits for focus. Attaching after setText keeps the loaded
		// text from being written back.
		if (tv_light_des.hasFocus()) {
			tv_light_des.addTextChangedListener(watcher);
		}
		// Replaces any earlier focus listener, so focus changes add and remove only this bind's
		// watcher.
		tv_light_des.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//获得焦点
					tv_light_des.addTextChangedListener(watcher);
				} else {
					//失去焦点
					tv_light_des.removeTextChangedListener(watcher);
				}
			}
		});
		// Returning false leaves the event unconsumed, so the EditText still takes focus, places
		// the cursor and scrolls. ACTION_MOVE and ACTION_UP are reported only when a listener is
		// set.
		tv_light_des.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_MOVE){
					if(onChangeClickListener != null){
						onChangeClickListener.onTouchMove(event);
					}
				}

				if(event.getAction() == MotionEvent.ACTION_UP){
					if(onChangeClickListener != null){
						onChangeClickListener.onTouchUp(event);
					}
				}

				return false;
			}
		});
		// Lets text longer than the field scroll inside it.
		tv_light_des.setMovementMethod(new ScrollingMovementMethod());
		// Insufficient points follow the same detach, fill, watch and forward steps as bright
		// points, writing through setInsufficient_points.
		EditText tv_buzu_des = (EditText) holder.getView(R.id.tv_buzu_des);
		Object oldBuzuWatcher = tv_buzu_des.getTag(R.id.tv_buzu_des);
		if (oldBuzuWatcher instanceof TextWatcher) {
			tv_buzu_des.removeTextChangedListener((TextWatcher) oldBuzuWatcher);
		}
		tv_buzu_des.setText(item.getInsufficient_points());
		tv_buzu_des.setSelection(tv_buzu_des.getText().length());
		TextWatcher buzuWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = s.toString();
				//不支持空格，程序自动忽略
				if (content.contains(" ") || content.endsWith(" ")) {
					content = content.replaceAll(" ", "");
					tv_buzu_des.setText(content);
					tv_buzu_des.setSelection(tv_buzu_des.getText().length());
				}
				if (content.length() >= 1000 + 1) {
					content = content.substring(0, 1000);
					tv_buzu_des.setText(content);
					tv_buzu_des.setSelection(tv_buzu_des.getText().length());
					ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
				}
				item.setInsufficient_points(content);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		tv_buzu_des.setTag(R.id.tv_buzu_des, buzuWatcher);
		if (tv_buzu_des.hasFocus()) {
			tv_buzu_des.addTextChangedListener(buzuWatcher);
		}
		tv_buzu_des.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//获得焦点
					tv_buzu_des.addTextChangedListener(buzuWatcher);
				} else {
					//失去焦点
					tv_buzu_des.removeTextChangedListener(buzuWatcher);
				}
			}
		});
		tv_buzu_des.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					if(onChangeClickListener != null){
						onChangeClickListener.onTouchMove(event);
					}
				}

				if(event.getAction() == MotionEvent.ACTION_UP){
					if(onChangeClickListener != null){
						onChangeClickListener.onTouchUp(event);
					}
				}
				return false;
			}
		});
		tv_buzu_des.setMovementMethod(new ScrollingMovementMethod());
		EditText tv_defen_des = (EditText) holder.getView(R.id.tv_defen_des);
		// The hint fills the string resource with the item's score_min and score_max.
		tv_defen_des.setHint(String.format(mContext.getString(R.string.rlytx_judge_result_score_hint),item.getScore_min(),item.getScore_max()));
		Object oldDefenWatcher = tv_defen_des.getTag(R.id.tv_defen_des);
		if (oldDefenWatcher instanceof TextWatcher) {
			tv_defen_des.removeTextChangedListener((TextWatcher) oldDefenWatcher);
		}
		tv_defen_des.setText(item.getScore());
		tv_defen_des.setSelection(tv_defen_des.getText().length());
		// Score text is stored exactly as typed; unlike the text fields, it has no space stripping
		// or length cut.
		TextWatcher defenWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = s.toString();
				item.setScore(content);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		tv_defen_des.setTag(R.id.tv_defen_des, defenWatcher);
		if (tv_defen_des.hasFocus()) {
			tv_defen_des.addTextChangedListener(defenWatcher);
		}
		tv_defen_des.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//获得焦点
					tv_defen_des.addTextChangedListener(defenWatcher);
				} else {
					//失去焦点
					tv_defen_des.removeTextChangedListener(defenWatcher);
				}
			}
		});
		TextView tv_suggestion_tips = (TextView) holder.getView(R.id.tv_suggestion_tips);
		String advice_flag = item.getAdvice_flag();
		// An advice_flag equal to "0", ignoring case, shows the suggestion tip and a hint asking
		// for at least ten characters. Any other value hides the tip and uses the plain hint.
		tv_suggestion_tips.setVisibility(advice_flag.equalsIgnoreCase("0") ? View.VISIBLE : View.GONE);
		EditText tv_suggestion_des = (EditText) holder.getView(R.id.tv_suggestion_des);
		tv_suggestion_des.setHint(advice_flag.equalsIgnoreCase("0") ? "请输入建议，字数不少于10字" : "请输入建议");
		Object oldSuggestionWatcher = tv_suggestion_des.getTag(R.id.tv_suggestion_des);
		if (oldSuggestionWatcher instanceof TextWatcher) {
			tv_suggestion_des.removeTextChangedListener((TextWatcher) oldSuggestionWatcher);
		}
		tv_suggestion_des.setText(item.getSummary());
		tv_suggestion_des.setSelection(tv_suggestion_des.getText().length());
		// Same space stripping and 1000-character cut as the other text fields, logging the length
		// before and after, and writing through setSummary.
		TextWatcher suggestionWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = s.toString();

				LogUtil.d("=====len:"+content.length());
				//不支持空格，程序自动忽略
				if (content.contains(" ") || content.endsWith(" ")) {
					content = content.replaceAll(" ", "");
					tv_suggestion_des.setText(content);
					tv_suggestion_des.setSelection(tv_suggestion_des.getText().length());
				}
				if (content.length() >= 1000 + 1) {
					content = content.substring(0, 1000);
					tv_suggestion_des.setText(content);
					tv_suggestion_des.setSelection(tv_suggestion_des.getText().length());
					ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
				}
				LogUtil.d("===sub==len:"+content.length());
				item.setSummary(content);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		tv_suggestion_des.setTag(R.id.tv_suggestion_des, suggestionWatcher);
		if (tv_suggestion_des.hasFocus()) {
			tv_suggestion_des.addTextChangedListener(suggestionWatcher);
		}
		tv_suggestion_des.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//获得焦点
					tv_suggestion_des.addTextChangedListener(suggestionWatcher);
				} else {
					//失去焦点
					tv_suggestion_des.removeTextChangedListener(suggestionWatcher);
				}
			}
		});
		tv_suggestion_des.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					if(onChangeClickListener != null){
						onChangeClickListener.onTouchMove(event);
					}
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(onChangeClickListener != null){
						onChangeClickListener.onTouchUp(event);
					}
				}
				return false;
			}
		});
		tv_suggestion_des.setMovementMethod(new ScrollingMovementMethod());
		// Read-only fields are filled as in JudgeModelAdapter, with the process used as both the
		// title and the description.
		tv_title.setText(item.getProcess());
		tv_judge_des.setInitWidth(initWidth);
		tv_judge_des.setContent(item.getProcess());

		tv_biaozhun_des.setInitWidth(initWidth);
		tv_biaozhun_des.setContent(item.getStandard());

		tv_score_des.setText(item.getScore_range());

		tv_remark_des.setInitWidth(initWidth);
		tv_remark_des.setContent(item.getRemark());

	}


	/**
	 * 触摸事件回调
	 */
	public interface OnChangeClickListener {

		void onTouchMove(MotionEvent event);

		void onTouchUp(MotionEvent event);
	}

}
