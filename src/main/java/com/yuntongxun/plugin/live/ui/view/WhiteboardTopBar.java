/*
 * Builds the whiteboard top bar and forwards clicks on its speaker, camera, back, close-document
 * and quit buttons to one OnWhiteboardClickListener. setProfile shows the room id and takes the
 * channel's open time as the start, then starts a java.util.Timer. Once a second, on a background
 * thread, the timer posts an HH:MM:SS elapsed string to the time label on the UI thread. stopTimer
 * cancels it, and the label keeps its last text until the timer is started again.
 */
package com.yuntongxun.plugin.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.custom.CustomWbssManager;

import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WhiteboardTopBar extends RelativeLayout implements View.OnClickListener{
    private static final String TAG = "WhiteboardTopBar";

    private ImageView speakerView;
    private ImageView cameraView;
    private ImageView quitLive;
    private TextView closeView;

    private ImageView goBackView;
    private TextView roomView;
    private TextView timeView;
    private TextView nickView;
    private Timer mTimer;
    /**
     * Start of the elapsed count in epoch milliseconds; -1 means unset, and getDuration then
     * returns 0.
     */
    private long startTime = -1;

    public WhiteboardTopBar(Context context) {
        super(context);
        initView();
    }

    public WhiteboardTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WhiteboardTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WhiteboardTopBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor ends here, so the layout is inflated and the listeners bound however the
     * view is created.
     */
    private void initView() {
        inflate(getContext(), R.layout.rlytx_white_board_top_control_view, this);
        speakerView = findViewById(R.id.ytx_switch_speaker);
        cameraView = findViewById(R.id.ytx_switch_camera);
        goBackView = findViewById(R.id.ytx_back);
        roomView = findViewById(R.id.rlytx_live_id);
        timeView = findViewById(R.id.rlytx_time_show);
        closeView = findViewById(R.id.rlytx_close_doc);
        quitLive = findViewById(R.id.rlytx_close_live);
        nickView = findViewById(R.id.rlytx_nick_name);
        speakerView.setVisibility(View.GONE);
        speakerView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        goBackView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        quitLive.setOnClickListener(this);
    }

    public void onSwitchSpeakerView(boolean isCloseSpeaker) {
        if (speakerView != null) {
            if (isCloseSpeaker) {
                speakerView.setBackgroundResource(R.drawable.rlytx_speaker_open);
            } else {
                speakerView.setBackgroundResource(R.drawable.rlytx_speaker_close);
            }
        }
    }

    public void setProfile(RLChannel profile) {
        if (profile == null) {
            return;
        }
        initQuitView();
        if (roomView != null) {
            roomView.setText(getResources().getString(R.string.ytx_live_id, profile.getLive_id()));
        }
        String createString = profile.getOpenTime();
        String nullAsNil = BackwardSupportUtil.nullAsNil(createString);
        // A value shorter than 13 characters gets three zeros appended, so a 10-character value
        // becomes 13 characters before it is parsed.
        if (nullAsNil.length() < 13) {
            nullAsNil = createString + "000";
        }
        // If parsing returns null, the current time is used, so the count starts from zero.
        Date date = RLYuntxUtils.formatDate(nullAsNil);
        if (date == null) {
            date = new Date();
        }
        // Clamping to the current time keeps a start in the future from giving a negative
        // duration.
        startTime = Math.min(date.getTime(), System.currentTimeMillis());
        startTimer();
    }

    public void setWbssHostNick() {
        final ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
        // The nick label is shown only when the whiteboard info has a non-empty user name, and
        // hidden otherwise.
        if (wbInfo != null && !BackwardSupportUtil.isNullOrNil(wbInfo.getUserName())) {
            if (nickView != null) {
                nickView.setText(getResources().getString(R.string.rlytx_some_start_wbss, wbInfo.getUserName()));
                nickView.setVisibility(View.VISIBLE);
            }
        } else {
            nickView.setVisibility(View.GONE);
        }
    }

    private void initQuitView() {
        if (closeView != null) {
            // INVISIBLE, not GONE, keeps the close-document button's space in the layout for
            // non-hosts.
            closeView.setVisibility(LiveService.isWbHost() ? View.VISIBLE : View.INVISIBLE);
        }
        if (quitLive != null) {
            boolean isHost = LiveService.isWbHost();
            // The quit button is hidden in every case, whatever the host state.
            quitLive.setVisibility(View.GONE);
        }
    }

    public void setLiveMode(boolean isHost) {
        // The camera button is always hidden, while its enabled state follows isHost.
        cameraView.setVisibility(View.GONE);
        cameraView.setEnabled(isHost);
        initQuitView();
    }

    /**
     * 用于计算时间的Timer类
     */
    public void startTimer() {
        if (mTimer == null) {
            // Reuses an existing Timer; after stopTimer has set it to null, a new one is made,
            // since a cancelled Timer can take no more tasks.
            mTimer = new Timer("White_board_timer_count");
        }
        LogUtil.d(TAG, "WhiteboardTopBarTimer start");
        // Each task runs on the timer thread, so the view update is posted to the view's own
        // thread. The first tick comes after one second, when the label is also made visible.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (timeView == null) {
                    return;
                }
                timeView.post(() -> {
                    String time = formatTime(getDuration());
                    LogUtil.i(TAG, "WhiteboardTopBarTimer " + time);
                    if (timeView != null) {
                        timeView.setText(time);
                        timeView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Whole seconds since startTime; the division truncates and the result is cast to int.
     */
    public int getDuration() {
        if (startTime == -1) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Worked example: 3725 seconds gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 5 seconds,
     * so 01:02:05. Locale.US keeps the digits ASCII.
     */
    static String formatTime(long sec) {
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ytx_switch_speaker) {
            if (mListener != null) {
                mListener.onSpeakerClick();
            }
        } else if (v.getId() == R.id.ytx_switch_camera) {
            if (mListener != null) {
                mListener.onCameraClick();
            }
        } else if (v.getId() == R.id.ytx_back) {
            if (mListener != null) {
                mListener.onHideWhiteboard();
            }
        } else if (v.getId() == R.id.rlytx_close_doc) {
            // The close-document and quit buttons share one callback; true means close the
            // document and false means quit the live session.
            if (mListener != null) {
                mListener.onCloseWhiteboard(true);
            }
        } else if (v.getId() == R.id.rlytx_close_live) {
            if (mListener != null) {
                mListener.onCloseWhiteboard(false);
            }
        }
    }

    OnWhiteboardClickListener mListener;

    public void setOnWhiteboardClickListener(OnWhiteboardClickListener listner) {
        mListener = listner;
    }

    public interface OnWhiteboardClickListener {
        void onSpeakerClick();

        void onHideWhiteboard();

        void onCameraClick();

        void onCloseWhiteboard(boolean isCloseDoc);
    }

}
