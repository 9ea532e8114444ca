/*
 * Base class for media controller bars. Each constructor calls initView, which inflates the layout
 * a subclass returns from getResourceId and binds the optional buttons, seek bar and time labels
 * by fixed ids. Clicks and user drags on the seek bar are routed to one OnBaseControllerListener.
 * The host pushes playback state back in through the progress setters, setTvSpeed and
 * changeStatePlay. The listener must be set before any button can be clicked, because onClick
 * calls it directly.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.util.TimeFormater;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

public abstract class AbsControllerView extends LinearLayout implements  View.OnClickListener {

    public static final String TAG = "AbsControllerView";
    protected ImageView exceptionalView;
    protected ImageView giftView;
    protected TextView tvSpeed;
    protected ImageView settingView;
    OnBaseControllerListener mOnControllerListener;

    public AbsControllerView(Context context) {
        super(context);
        initView();
    }

    public AbsControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbsControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AbsControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Runs inside the superclass constructor chain, so getResourceId is called before any subclass
     * field initializers have run and must not depend on them. A lookup returns null when the
     * subclass layout lacks that id, so each listener is attached only after a null check.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getResourceId(), this);
        exceptionalView = (ImageView) findViewById(R.id.rlytx_exceptional);
        exoPlay = (ImageView) findViewById(R.id.exo_play);
        exoPause = (ImageView) findViewById(R.id.exo_pause);
        seekBar = (SeekBar) findViewById(R.id.exo_progress);
        tvProgressTime = (TextView) findViewById(R.id.exo_position);
        tvTotalTime = (TextView) findViewById(R.id.exo_duration);
        tvSpeed = (TextView) findViewById(R.id.exo_speed);
        giftView = (ImageView) findViewById(R.id.rlytx_gift);
        settingView = (ImageView) findViewById(R.id.ytx_setting);
        if (exceptionalView != null) {
            exceptionalView.setOnClickListener(this);
        }
        if (giftView != null) {
            giftView.setOnClickListener(this);
        }
        if (settingView != null) {
            settingView.setOnClickListener(this);
        }
        if (exoPlay != null) {
            exoPlay.setOnClickListener(this);
        }
        if (exoPause != null) {
            exoPause.setOnClickListener(this);
        }

        SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only user drags are forwarded. Programmatic setProgress calls also reach this
            // callback, but with fromuser false, so a progress update pushed in from the player
            // never comes back out as a seek. After a forwarded seek the bar switches to state 0,
            // which shows the pause icon.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                if (fromuser) {
                    if (mOnControllerListener!= null) {
                        mOnControllerListener.changeSeekBar(progress);
                    changeStatePlay(0);
                    }
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(mSeekListener);
        }
        if (tvSpeed != null){
            tvSpeed.setOnClickListener(this);
        }
    }

    /**
     * 显示设置按钮
     * */
    public void showSetting(boolean visable){
        if (settingView != null){
            settingView.setVisibility(visable ? View.VISIBLE : View.GONE);
            settingView.setEnabled(visable);
        }
    }

    /**
     * 播放速度
     * */
    public void setTvSpeed(float speed){
        if (tvSpeed!=null){
            // Float concatenation gives, for example, 1.5f as "1.5X" and 1.0f as "1.0X".
            tvSpeed.setText(speed + "X");
        }
    }

    /**
     * Negative values are ignored. The guard checks only the position label, so any layout that
     * has exo_position must also have exo_progress.
     */
    public void setProgress(int progress){
        if (tvProgressTime != null) {
            if (progress >= 0) {
                tvProgressTime.setText(TimeFormater.formatMs(progress));
                seekBar.setProgress(progress);
            }
        }
    }

    public void setBufferProgress(int progress){
        if (seekBar != null) {
            if (progress >= 0) {
                seekBar.setSecondaryProgress(progress);
            }
        }
    }

    /**
     * Sets the position and the total together. A duration of zero or less leaves the total label
     * and the seek bar maximum unchanged, while a call such as (30000, 120000) also sets the
     * maximum to 120000.
     */
    public void setProgressAndDuration(int progress, int duration) {
        LogUtil.d(TAG, "=====progress:" + progress + "======msg:" + duration);
        if (tvProgressTime != null) {
            if (progress >= 0) {
                tvProgressTime.setText(TimeFormater.formatMs(progress));
                seekBar.setProgress(progress);
            }
        }

        if (tvTotalTime != null) {
            if (duration > 0) {
                tvTotalTime.setText(TimeFormater.formatMs(duration));
                seekBar.setMax(duration);
            }
        }
    }

    protected abstract int getResourceId();

    /**
     * Bound in initView, and null when the subclass layout has no matching id.
     */
    protected  ImageView exoPlay;
    protected  ImageView exoPause;
    protected SeekBar seekBar;
    protected TextView tvProgressTime;
    protected TextView tvTotalTime;

    public void setOnControllerListener(OnBaseControllerListener onControllerListener) {
        mOnControllerListener = onControllerListener;
    }

    /**
     * Dispatches on the view id. The play and pause buttons first switch which icon is visible and
     * then notify the listener. Settings reports onMoreClick with isLikeClick false, and the speed
     * label itself is handed to onShowChangePlaySpeed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlytx_exceptional) {
            mOnControllerListener.onExceptionalClick();
        } else if (v.getId() == R.id.rlytx_gift) {
            mOnControllerListener.onGiftClick();
        } else if (v.getId() == R.id.ytx_setting) {
            mOnControllerListener.onMoreClick(v,false);
        }else if (v.getId() == R.id.exo_play) {
            changeStatePlay(1);
            mOnControllerListener.onChangePlayStatePlay();
        }else if (v.getId() == R.id.exo_pause) {
            changeStatePlay(0);
            mOnControllerListener.onChangePlayStatePause();
        }else if (v.getId() == R.id.exo_speed) {
            mOnControllerListener.onShowChangePlaySpeed(tvSpeed);
        }
    }

    /**
     * A value of 1 shows only the play icon and 0 shows only the pause icon; any other value hides
     * both. Neither view is null-checked, so the layout must contain exo_play and exo_pause.
     */
    public void changeStatePlay(int isPlayValue){
        //0 是暂停状态 1是播放状态
        exoPlay.setVisibility(isPlayValue == 1 ? VISIBLE : GONE);
        exoPause.setVisibility(isPlayValue == 0 ? VISIBLE : GONE);
    }

    public interface OnBaseControllerListener {
        void onShowChangePlaySpeed(View v);

        void onGiftClick();

        void onMoreClick(View v, boolean isLikeClick);

        void onExceptionalClick();

        //拖动改变进度
        void changeSeekBar(int value);

        //暂停
        void onChangePlayStatePause();

        //播放
        void onChangePlayStatePlay();
    }


}
