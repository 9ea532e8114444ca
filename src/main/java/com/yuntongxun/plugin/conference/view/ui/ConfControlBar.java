/*
 * Builds the conference control bar from a layout and routes taps on its buttons to a single
 * OnControlClickListener. Taps are rejected with a toast until setCanClick(true) is called. Chat,
 * mute and video taps also need a working network. Extra buttons from the conference manager's
 * expand listener are appended during construction; each takes an equal share of the row and, when
 * tapped, calls its own item listener with the current meeting number. Setters swap a button's
 * label and top icon to show mute, camera and share state, and several methods hide groups of
 * buttons for other modes.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.NetWorkUtils;
import com.yuntongxun.plugin.conference.bean.YHCConfInfo;
import com.yuntongxun.plugin.conference.bean.YHCControlBarInfo;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ConfControlBar extends RelativeLayout implements View.OnClickListener {

	private TextView member_tv;

	private TextView chat_tv;

	private TextView mute_tv;

	private TextView share_tv;

	/**
	 * The single receiver for button taps; while it is null, taps pass the checks in onClick but
	 * do nothing.
	 */
	private OnControlClickListener callBack;

	private TextView layout_tv;

	private TextView video_tv;

	private TextView more_tv;
	
	private TextView layout_to_tv;

	private LinearLayout controlBarRootView;

	/**
	 * Starts false, so every tap only shows the not-in-the-meeting toast until setCanClick(true)
	 * is called.
	 */
	public boolean canClick;

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

	/**
	 * Extra items from the manager's expand listener; stays null when no listener is registered.
	 */
	private List<YHCControlBarInfo> infos;

	public ConfControlBar(Context context) {
		this(context, null);
	}
	
	public ConfControlBar(Context context, AttributeSet attrs) {
		// Every constructor ends in the three-argument form, which runs init once.
		this(context, attrs, -1);
	}

	public ConfControlBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		// The layout is inflated into this view, so each findViewById below needs its id in that
		// layout; a missing id leaves a null field that fails at setOnClickListener.
		inflate(context, R.layout.yh_conf_control_bar, this);
		controlBarRootView = (LinearLayout) findViewById(R.id.yh_conf_control_bar_root_view);
		member_tv = (TextView) findViewById(R.id.conf_control_member_tv);
		mute_tv = (TextView) findViewById(R.id.conf_control_mute_tv);
		chat_tv = (TextView) findViewById(R.id.conf_control_chat_tv);
		video_tv = (TextView) findViewById(R.id.conf_control_video_tv);
		more_tv = (TextView) findViewById(R.id.conf_control_more_tv);


		share_tv = (TextView) findViewById(R.id.conf_control_share_tv);
		// The share button is hidden when RXConfig's platform check returns true, but it still
		// gets a click listener below.
		share_tv.setVisibility(RXConfig.isChicTalkPlatform() ? View.GONE : View.VISIBLE);

		layout_tv = (TextView) findViewById(R.id.conf_window_layout_tv);

		layout_to_tv = (TextView) findViewById(R.id.conf_control_share_to_tv);

		member_tv.setOnClickListener(this);
		mute_tv.setOnClickListener(this);
		chat_tv.setOnClickListener(this);
		video_tv.setOnClickListener(this);
		more_tv.setOnClickListener(this);
		share_tv.setOnClickListener(this);
		layout_to_tv.setOnClickListener(this);
		layout_tv.setOnClickListener(this);
		// Runs after the built-in buttons are wired, so extra items are appended after them in the
		// root row.
		initExpandListener();

	}

	private void initExpandListener() {
		// The manager's listener is asked once, at construction; later changes to its items are
		// not picked up.
		if(YHCConferenceMgr.getManager().confExpandListener != null) {
			infos = YHCConferenceMgr.getManager().confExpandListener.onConfControlBarExpand();
		}
		if(infos != null && infos.size() > 0) {
			addInfoItem();
		}
	}


	public void updateControlbar(){
		// The more button is shown when the creator's account id equals the current user id, or
		// when ConferenceService.isCreator() is true. The getCreator null check guards only the
		// account comparison.
		if((ConferenceService.getInstance().getCreator() != null && ConferenceService.getInstance().getCreator().getAccountId().equals(AppMgr.getUserId())) || ConferenceService.isCreator()){
			more_tv.setVisibility(VISIBLE);
		}else {
			more_tv.setVisibility(GONE);
		}
	}





	/**
	 * Reads infos without a null check; initExpandListener calls it only when the list is
	 * non-empty.
	 */
	public void addInfoItem() {

		for(final YHCControlBarInfo info : infos) {
			// A resource id of -1 marks an item with no icon, and such items are skipped entirely.
			// Items whose drawable cannot be found are skipped in the same way.
			if(info.getDrawableResId() == -1) {
				continue;
			}
			final TextView view = new TextView(getContext());
			view.setText(info.getName());
			Drawable drawable = null;
			try {
				drawable = getResources().getDrawable(info.getDrawableResId());
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				continue;
			}
			// setCompoundDrawables draws with the drawable's own bounds, so bounds are set to its
			// minimum size before it is attached.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			view.setCompoundDrawablePadding(DensityUtil.dip2px(5));
			// 设置到上部
			view.setCompoundDrawables(null, drawable ,null , null);

			// A TextView that has just been created and not yet added normally has no layout
			// params, so the else branch usually runs.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			if(layoutParams != null) {
				// Width 0 with weight 1 makes the root LinearLayout split the free space equally
				// among its weighted children.
				layoutParams.width = 0;
				layoutParams.weight = 1;
				layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			}else {
				layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
			}

			view.setTextColor(getResources().getColor(R.color.yh_conf_control_bar_tv_color));
			view.setGravity(Gravity.CENTER);
			view.setLayoutParams(layoutParams);
			controlBarRootView.addView(view);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new YHCConfInfo is built on every click, so it carries the meeting number
					// current at click time, not at creation.
					YHCConfInfo yhcConfInfo = new YHCConfInfo();
					yhcConfInfo.setConferenceId(ConferenceService.getInstance().mMeetingNo);
					info.getListener().onItemInfoClick(yhcConfInfo);
				}
			});
		}
		controlBarRootView.invalidate();
	}

    public void hideShare() {
        if(share_tv != null) {
            share_tv.setVisibility(View.GONE);
        }
    }
	public void switchCiscoMode(){
		// Only more_tv is null-checked. This hides more, share, member, mute and video, leaving
		// chat, layout and share-to.
		if(more_tv == null){
			return;
		}
		more_tv.setVisibility(GONE);
		share_tv.setVisibility(GONE);
		member_tv.setVisibility(GONE);
		mute_tv.setVisibility(GONE);
		video_tv.setVisibility(GONE);
	}
	public void hideVoipBar() {
		if(member_tv == null) {
			return;
		}
		// Hides member, more, layout and share, leaving mute, chat, video and share-to visible.
		member_tv.setVisibility(View.GONE);
		more_tv.setVisibility(View.GONE);
		layout_tv.setVisibility(View.GONE);
		share_tv.setVisibility(View.GONE);

	}
	
	public TextView getVideoTv() {
		return video_tv;
	}
	
	public TextView getMuteTv() {
		return mute_tv;
	}

	/**
	 * The parameter is a boxed Boolean, so passing null throws when it is unboxed.
	 */
	public void showWindowLayout(Boolean isShow) {
		if(layout_tv != null) {
			layout_tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		// This check runs before any id dispatch, so every button, including extra-free built-ins,
		// is blocked while canClick is false.
		if(!canClick) {
			ConfToasty.error(getResources().getString(R.string.yhc_str_not_in_the_meeting));
			return;
		}
		int id = view.getId();
		// Read once per tap; only the chat, mute and video branches act on it.
		boolean netWorkEnable = NetWorkUtils.IsNetWorkEnable(getContext());
		if (id == R.id.conf_control_member_tv) {
			if (callBack != null) {
				callBack.onMemberClick();
			}
		} else if (id == R.id.conf_control_chat_tv) {
			if (!netWorkEnable) {
				ConfToasty.error(getContext().getString(R.string.yhc_conf_set_fail_check_net));
				return;
			}
			if (callBack != null) {
				callBack.onChatClick();
			}
		} else if (id == R.id.conf_control_mute_tv) {
			if (!netWorkEnable) {
				ConfToasty.error(getContext().getString(R.string.yhc_conf_set_fail_check_net));
				return;
			}
			if (callBack != null) {
				// The callback's return value drives the icon through setMuteState, so the button
				// shows whatever state the callback reports.
				boolean ret = callBack.onMuteClick();
				setMuteState(ret);
			}
		}else if (id == R.id.conf_control_share_to_tv) {
			if (callBack != null) {
				callBack.onShareToClick();
			}
		} else if (id == R.id.conf_control_video_tv) {
			if (!netWorkEnable) {
				ConfToasty.error(getContext().getString(R.string.yhc_conf_set_fail_check_net));
				return;
			}
			if (callBack != null) {
				// The camera icon changes only through setVideoState, not from this callback's
				// result.
				callBack.onVideoClick();
			}
		} else if (id == R.id.conf_control_more_tv) {
			if (callBack != null) {
				callBack.onMoreClick(view);
			}
		} else if (id == R.id.conf_control_share_tv) {
			if (callBack != null) {
				callBack.onShareClick();
			}
		} else if(id == R.id.conf_window_layout_tv) {
			if(callBack != null) {
				callBack.onWinLayoutClick();
			}
		}
	}

	public void setMuteState(boolean ret) {
		if(mute_tv == null) {
			return;
		}
		// Each state update attaches this bar as the mute button's click handler again.
		mute_tv.setOnClickListener(this);
		Drawable drawable;
		// When the self member's role id is 111, the button shows a hand icon instead. checkState
		// on flag 131072 of the member state picks yh_conf_hands_up or yh_conf_raise_hands, and
		// the label is the same in both cases, so ret is ignored.
		if(ConferenceService.self().getRoleId() == 111) {
			if(ConferenceService.checkState(ConferenceService.self().getMemberState(), 131072)) {
				drawable = getResources().getDrawable(R.drawable.yh_conf_hands_up);
				mute_tv.setText(R.string.yhc_str_conf_raise_hands);
			} else {
				drawable = getResources().getDrawable(R.drawable.yh_conf_raise_hands);
				mute_tv.setText(R.string.yhc_str_conf_raise_hands);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mute_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5));
			mute_tv.setCompoundDrawables(null, drawable, null, null);
			mute_tv.requestLayout();
		}else {

			// For other roles, ret false shows mute_on_icon and ret true shows mute_off_icon; the
			// label stays the same either way.
			if(!ret) {
				mute_tv.setText(R.string.yhc_str_conf_mute);
				drawable = getResources().getDrawable(
						R.drawable.mute_on_icon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mute_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5));
				mute_tv.setCompoundDrawables(null, drawable, null, null);
				mute_tv.requestLayout();
			}else {
				mute_tv.setText(R.string.yhc_str_conf_mute);
				drawable = getResources().getDrawable(
						R.drawable.mute_off_icon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mute_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5));
				mute_tv.setCompoundDrawables(null, drawable, null, null);
				mute_tv.requestLayout();
			}
		}
	}

	public void setVideoState(boolean ret) {
		if(video_tv == null) {
			return;
		}
		Drawable drawable = null;
		// true shows camera_on_icon and false shows camera_off_icon, with the same label in both
		// cases.
		if(ret) {
			video_tv.setText(R.string.yhc_str_conf_camera);
			drawable = getResources().getDrawable(R.drawable.camera_on_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			video_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5));
			video_tv.setCompoundDrawables(null, drawable, null, null);
			video_tv.requestLayout();
		}else {
			video_tv.setText(R.string.yhc_str_conf_camera);
			drawable = getResources().getDrawable(
					R.drawable.camera_off_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			video_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5));
			video_tv.setCompoundDrawables(null, drawable, null, null);
			video_tv.requestLayout();
		}
	}
	public void setShareState(boolean ret){
		if(share_tv == null){
			return;
		}
		Drawable drawable = null;
		// true shows share_on_icon with the share label; false shows share_off_icon with the
		// close-sharing label.
		if(ret){
			share_tv.setText(R.string.yhc_share);
			drawable = getResources().getDrawable(R.drawable.share_on_icon);//更换图标
			drawable.setBounds(0, 0 , drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			share_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5));
			share_tv.setCompoundDrawables(null,drawable,null,null);
			share_tv.requestLayout();
		}else{
			share_tv.setText(R.string.yhc_str_close_sharing);
			drawable = getResources().getDrawable(R.drawable.share_off_icon);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			share_tv.setCompoundDrawablePadding((DensityUtil.dip2px(5)));
			share_tv.setCompoundDrawables(null , drawable, null, null);
			share_tv.requestLayout();
		}
	}



	/**
	 * Replaces any earlier listener; passing null leaves taps with no effect beyond the canClick
	 * and network checks.
	 */
	public void setOnControlClickListener(OnControlClickListener l) {
		callBack = l;
	}

	/**
	 * Receives taps from the built-in buttons. onMuteClick returns the state that setMuteState
	 * turns into an icon, and onMoreClick receives the tapped button.
	 */
	public interface OnControlClickListener {
		
		public void onMemberClick();

		public void onChatClick();

		public boolean onMuteClick();

		public boolean onVideoClick();

		public void onMoreClick(View view);

		public void onShareClick();

		public void onWinLayoutClick();

		public void onShareToClick();
	}

}
