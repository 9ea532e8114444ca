/*
 * The top bar of a running conference inflates a layout with nickname, timer, waiting-room label,
 * hang-up text, and buttons for camera, speaker, mini window and a native trace toggle, and hands
 * clicks to a single OnVidyoTopBarCallback. Camera, mini-window and hang-up clicks go through
 * onClick, which lets only hang-up through until setCanClick(true) and shows an error toast for
 * the rest. The speaker and trace buttons have their own listeners that skip that gate.
 * changeInConf and changeInWaitingRoom switch the controls between the two states.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.ecsdk.core.algorithm.CCPFileOperation;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

public class TeleInActionTopBar extends RelativeLayout implements View.OnClickListener {

	private LinearLayout mHangupViewLayout;
	private TextView mNickView;
	private TextView mExitView;
	private TextView mTimeView;
    private TextView waitRoomTv;
	private boolean mMute;
	/**
	 * Defaults to false until setInMeeting is called; onHangup receives it unchanged.
	 */
	private boolean mInMeeting;

	private LinearLayout mTimerLayout;
	private ImageView camara;
	private ImageView handsfree;
	private TextView debugTrace;
	private ImageView smallPopup;


	/**
	 * Defaults to false, so camera and mini-window clicks are refused until setCanClick(true).
	 */
	private boolean canClick;


	public void changeInConf() {
		camara.setVisibility(VISIBLE);
		handsfree.setVisibility(VISIBLE);
		mTimeView.setVisibility(VISIBLE);
		smallPopup.setVisibility(VISIBLE);
		mExitView.setVisibility(VISIBLE);
	}


	/**
	 * In the waiting room the timer is the only one of these controls left visible; the
	 * waiting-room label is hidden as well.
	 */
	public void changeInWaitingRoom() {
		camara.setVisibility(GONE);
		handsfree.setVisibility(GONE);
		mTimeView.setVisibility(VISIBLE);
		smallPopup.setVisibility(GONE);
		mExitView.setVisibility(GONE);
        waitRoomTv.setVisibility(GONE);
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

	/**
	 * 修改摄像头状态
	 */
	public void setCamaraState(boolean state) {
		if (null == camara) {
			return;
		}
        if (state){
            camara.setImageResource(R.drawable.switch_camera_icon);
        } else {
            camara.setImageResource(R.drawable.switch_camera_icon);
        }
	}

	/**
	 * 修改扬声器状态
	 */
	public void setHandsfreeState(boolean state) {
		if (null == handsfree) {
			return;
		}
		if (state){
			//免提
			handsfree.setImageResource(R.drawable.hands_free_on);
		} else {
			handsfree.setImageResource(R.drawable.hands_free_off);
		}
	}


    /**
     * 是否有等候室
     * @param state
     */
    public void setWaitRoomStatus(boolean state) {
        // True sets a fixed label text and shows it; false only hides it and leaves the text as it
        // was.
        if (null == waitRoomTv) {
            return;
        }
        if (state) {
            waitRoomTv.setText("等候室已开启");
            waitRoomTv.setVisibility(VISIBLE);
        } else {
            waitRoomTv.setVisibility(GONE);
        }
    }


	/**
	 * 设置扬声器按钮是否可点击
	 *
	 * @param state
	 */
	public void setHandsfreeClick(boolean state) {
		if (handsfree == null) {
			return;
		}
		handsfree.setEnabled(state);
		handsfree.setClickable(state);

	}

	/**
	 * 隐藏摄像头按钮
	 */
	public void hideCamara(boolean hide) {
		if (camara == null) {
			return;
		}
		if (hide) {
			camara.setVisibility(View.GONE);
		} else {
			camara.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏扬声器按钮
	 */
	public void hideHandsfree(boolean hide) {
		if (handsfree == null) {
			return;
		}
		if (hide) {
			handsfree.setVisibility(View.GONE);
		} else {
			handsfree.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 小屏弹窗按钮
	 */
	public void mallPopVisible(int visibility) {
		// Takes a raw View visibility constant, so callers can pass GONE or INVISIBLE.
		if (smallPopup == null) {
			return;
		}
		smallPopup.setVisibility(visibility);
	}

	public TeleInActionTopBar(Context context) {
		super(context);
		init(context);
	}
	
	public TeleInActionTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public TeleInActionTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	/**
	 * Every constructor calls this. Field initializers such as mTrace run before the constructor
	 * body, so the trace label here always starts from false.
	 */
	private void init(Context context) {
		inflate(context, R.layout.ld_tele_conf_runing_top_bar, this);
		
		mTimerLayout = (LinearLayout) findViewById(R.id.conf_time_nick_view);
		mNickView = (TextView) findViewById(R.id.conf_main_nick_show);
		mTimeView = (TextView) findViewById(R.id.conf_time_show);
		waitRoomTv = (TextView) findViewById(R.id.conf_wait_room_show);
		mExitView = (TextView) findViewById(R.id.video_control_hangup_name);
		mExitView.setOnClickListener(this);

		camara = (ImageView) findViewById(R.id.conf_running_top_bar_camara);
		handsfree = (ImageView)findViewById(R.id.conf_running_top_bar_Handsfree);
		debugTrace = (TextView) findViewById(R.id.debug_trace);
		smallPopup = (ImageView)findViewById(R.id.conf_small_popup_id);

        camara.setOnClickListener(this::onClick);
		smallPopup.setOnClickListener(this::onClick);
		// The speaker button skips the canClick gate; the state returned by the callback picks the
		// icon.
		handsfree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null!=mCallback) {
					boolean ret = mCallback.onHandsFreeClick();
					setHandsfreeState(ret);
				}
			}
		});

		if (mTrace) {
			debugTrace.setText(getResources().getString(R.string.yhc_close_log));
		} else {
			debugTrace.setText(getResources().getString(R.string.yhc_open_log));
		}

		debugTrace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap toggles native tracing, using level 11 when turning it off and 99 when
				// turning it on, with the log path and the current user's SDK log file; the label
				// then offers the opposite action.
				int logLevel = 11;
				mTrace = !mTrace;
				if (mTrace) {
					logLevel = 99;
				}
				NativeInterface.setTraceFlag(mTrace, CCPFileOperation.getLogPathName(), logLevel,
						ECSDKUtils.getLogFile(AppMgr.getUserId()), "", 0, 0);
				LogUtil.d("TRACE-DEBUG", "setTraceFlag LogPath %s , sdkPath %s ",
						CCPFileOperation.getLogPathName(), ECSDKUtils.getLogFile(AppMgr.getUserId()));

				if (mTrace) {
					debugTrace.setText(getResources().getString(R.string.yhc_close_log));
				} else {
					debugTrace.setText(getResources().getString(R.string.yhc_open_log));
				}
			}
		});
	}


	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Hang-up always passes; camera and mini window need canClick. For example, with canClick
		// false a camera tap only shows the not-in-meeting toast.
		if (canClick || viewId == R.id.video_control_hangup_name) {
			if (viewId == R.id.conf_running_top_bar_camara) {
				if (null != mCallback) {
					boolean isOpen = mCallback.onCamaraClick();
					// The callback's return value becomes the new camera state.
					setCamaraState(isOpen);
				}
			} else if (viewId == R.id.video_control_hangup_name) {
				if (null != mCallback) {
					mCallback.onHangup(mInMeeting);
				}
			} else if (viewId == R.id.conf_small_popup_id) {
				if (null!=mCallback) {
					mCallback.showMiniWindow();
				}
			}
		} else {
			ConfToasty.error(getResources().getString(R.string.yhc_str_not_in_the_meeting));
		}
	}


	public void setMainNickName(String nick) {
		if(null != mNickView) {
			mNickView.setText(nick);
		}
	}

	public void setMainNickName(CharSequence nick) {
		if(null != mNickView) {
			mNickView.setText(nick);
		}
	}

	/**
	 * onCamaraClick and onHandsFreeClick return the new on/off state, which the bar uses to
	 * refresh the icon.
	 */
	public interface OnVidyoTopBarCallback {
		void onHangup(boolean inMeeting);
		boolean onCamaraClick();
		boolean onHandsFreeClick();
		void showMiniWindow();
	}
	
	/**
	 * Null until set; every use checks it, so clicks before then do nothing beyond the gate's
	 * toast.
	 */
	private OnVidyoTopBarCallback mCallback;
	
	public void setOnVidyoTopBarCallback(OnVidyoTopBarCallback callback) {
		this.mCallback = callback;
	}

	public void setInMeeting(boolean inMeeting) {
		if (null == mExitView) {
			return;
		}
		// Stored as given, so onHangup receives the last value passed here.
		mInMeeting = inMeeting;
	}
	
	public void setVidyoTime(String time) {
		// The timer is made visible on every update, even after setTimeViewVisibility hid it.
		if (mTimeView.getVisibility() != VISIBLE) {
			mTimeView.setVisibility(VISIBLE);
		}
		// Any time string containing a dash is shown as 0:00; for example "-0:03" becomes "0:00".
		if (time.contains("-")) {
			time  = "0:00";
		}
		mTimeView.setText(time);
	}
	
	public void setTimeViewVisibility(int visibility) {
		if (mTimeView != null) {
			mTimeView.setVisibility(visibility);
		}
	}
	/**
	 * Toggled by the debug button; it is false when init runs, so the label starts with the
	 * open-log text.
	 */
	private boolean mTrace = false;
}
