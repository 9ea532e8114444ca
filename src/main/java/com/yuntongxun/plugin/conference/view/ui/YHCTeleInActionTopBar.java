/*
 * Top bar of a running conference: nickname and timer text, a hang-up label, and buttons for
 * camera, hands-free and a small-window popup. All clicks go through one onClick handler that
 * forwards to an OnVidyoTopBarCallback. Until setCanClick(true), every button except hang-up shows
 * an error toast instead. For camera and hands-free, the callback's boolean return decides the
 * icon shown next, so the bar only reflects the state the callback reports.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.live.R;

public class YHCTeleInActionTopBar extends RelativeLayout implements View.OnClickListener {

    private LinearLayout mTimerLayout;
    private TextView mNickView;
    private TextView mTimeView;
    private TextView mExitView;


    private ImageView camara;
    private ImageView handsfree;
    private View smallPopup;
    /**
     * Stored inverted by setInMeeting and passed to onHangup as its argument.
     */
    private boolean mInMeeting;

    private LinearLayout mHangupViewLayout;

    private boolean mMute;

    /**
     * Defaults to false, so only hang-up responds until setCanClick(true) is called.
     */
    private boolean canClick;

    public YHCTeleInActionTopBar(Context context) {
        super(context);
        init(context);
    }

    public YHCTeleInActionTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YHCTeleInActionTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.yhc_ld_tele_conf_runing_top_bar, this);
        mTimerLayout = (LinearLayout) findViewById(R.id.conf_time_nick_view);
        mNickView = (TextView) findViewById(R.id.conf_main_nick_show);
        mTimeView = (TextView) findViewById(R.id.conf_time_show);

        mExitView = (TextView) findViewById(R.id.video_control_hangup_name);
        mExitView.setOnClickListener(this);
        camara = (ImageView) findViewById(R.id.conf_running_top_bar_camara);
        handsfree = (ImageView) findViewById(R.id.conf_running_top_bar_Handsfree);
        smallPopup = findViewById(R.id.conf_small_popup_id);
        // Hang-up registers this view directly and these three use a method reference; all of them
        // reach the same onClick.
        camara.setOnClickListener(this::onClick);
        smallPopup.setOnClickListener(this::onClick);
        handsfree.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hang-up is exempt from this check, so it works before joining has finished.
        if (!canClick && id != R.id.video_control_hangup_name) {
            ConfToasty.error(getContext().getString(R.string.yhc_conf_no_join_meeting_wait));
            return;
        }
        if (id == R.id.conf_running_top_bar_Handsfree) {
            // Without a callback the click does nothing and the icon keeps its current state.
            if (mCallback != null) {
                boolean speakerphone = mCallback.onHandsFreeClick();
                setHandsfreeState(speakerphone);
            }
        } else if (id == R.id.conf_running_top_bar_camara) {
            if (mCallback != null) {
                boolean openCamera = mCallback.onCamaraClick();
                setCamaraState(openCamera);
            }
        } else if (id == R.id.video_control_hangup_name) {
            if (mCallback != null) {
                mCallback.onHangup(mInMeeting);
            }
        } else if (id == R.id.conf_small_popup_id) {
            if (mCallback != null) {
                mCallback.showMiniWindow();
            }
        }
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setCamaraState(boolean on) {
        if (camara == null) {
            return;
        }

        if (on) {
            camara.setImageResource(R.drawable.switch_camera_icon);
        } else {
            camara.setImageResource(R.drawable.switch_camera_icon);
        }
    }

    /**
     * true shows the hands-free-on icon and false shows the off icon.
     */
    public void setHandsfreeState(boolean excute) {
        if (handsfree == null) {
            return;
        }
        if (excute) {
            handsfree.setImageResource(R.drawable.hands_free_on);
        } else {
            handsfree.setImageResource(R.drawable.hands_free_off);
        }
    }

    /**
     * true uses GONE, so the button gives up its space in the layout; false shows it again.
     */
    public void hideCamara(boolean excute) {
        if (camara == null) {
            return;
        }
        if (excute) {
            camara.setVisibility(View.GONE);
        } else {
            camara.setVisibility(View.VISIBLE);
        }
    }

    public void hideHandsfree(boolean excute) {
        if (handsfree == null) {
            return;
        }
        if (excute) {
            handsfree.setVisibility(View.GONE);
        } else {
            handsfree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets both enabled and clickable, so a disabled hands-free icon ignores taps.
     */
    public void setHandsfreeClick(boolean isClick) {
        if (handsfree == null) {
            return;
        }
        handsfree.setEnabled(isClick);
        handsfree.setClickable(isClick);
    }

    public void setMainNickName(String nickName) {
        if (mNickView != null) {
            mNickView.setText(nickName);
        }
    }

    public void setInMeeting(boolean inMeeting) {
        if (mExitView == null) {
            return;
        }
        mInMeeting = !inMeeting;
        if (!inMeeting) {
            getResources().getDrawable(R.drawable.yhc_dismiss_conf_icon);
        } else {
            getResources().getDrawable(R.drawable.yhc_dismiss_conf_icon);
        }
    }

    /**
     * Unlike the other setters this has no null check; it relies on init having found mTimeView.
     */
    public void setVidyoTime(String time) {
        mTimeView.setText(time);
    }

    /**
     * The two click methods return the new state the bar then shows; onHangup receives the stored
     * mInMeeting value.
     */
    public interface OnVidyoTopBarCallback {

        boolean onCamaraClick();

        boolean onHandsFreeClick();

        void onHangup(boolean isCreator);

        void showMiniWindow();
    }

    private OnVidyoTopBarCallback mCallback;

    /**
     * Passing null clears the callback; clicks then do nothing beyond the canClick check.
     */
    public void setOnVidyoTopBarCallback(OnVidyoTopBarCallback callback) {
        this.mCallback = callback;
    }
}
