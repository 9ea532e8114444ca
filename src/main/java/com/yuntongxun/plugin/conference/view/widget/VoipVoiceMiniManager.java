/*
 * Manages one floating voice mini window, registered with FloatWindow under the tag "conf" and
 * hosting a RongXinVoiceSmallView. addVoiceMiniWindow destroys any existing "conf" window, builds
 * a new draggable one with edge snapping and a bounce animation, and wires a click that reopens
 * the conference activity. setText and setCallTime update the timer label, and setWinBackgroud
 * picks the background. The permission and view-state listeners only log.
 */
package com.yuntongxun.plugin.conference.view.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.NetWorkUtils;
import com.yuntongxun.plugin.common.ui.tools.SystemHelper;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.view.widget.floatwindow.FloatWindow;
import com.yuntongxun.plugin.conference.view.widget.floatwindow.PermissionListener;
import com.yuntongxun.plugin.conference.view.widget.floatwindow.ViewStateListener;
import com.yuntongxun.plugin.live.R;

import java.util.Locale;

class VoipVoiceMiniManager {
    /**
     * Cached activity class for the click handler; in a grid conference meeting it is kept once
     * set rather than refreshed.
     */
    private Class<?> layout = null;
    public static final String TAG = "Conf.VoipVoiceMiniManager";
    /**
     * Survives dismiss, which destroys only the float window, so later calls reuse the same view
     * object.
     */
    private RongXinVoiceSmallView mSmallView;

    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            LogUtil.e(TAG, "onSuccess");
        }

        @Override
        public void onFail() {
            LogUtil.e(TAG, "onFail");
        }
    };
    private ViewStateListener mViewStateListener = new ViewStateListener() {
        @Override
        public void onPositionUpdate(int x, int y) {
            LogUtil.e(TAG, "onPositionUpdate: x=" + x + " y=" + y);
        }

        @Override
        public void onShow() {
            LogUtil.e(TAG, "onShow");

        }

        @Override
        public void onHide() {
            LogUtil.e(TAG, "onHide");
        }

        @Override
        public void onDismiss() {
            LogUtil.e(TAG, "onDismiss");
        }

        @Override
        public void onMoveAnimStart() {
            LogUtil.e(TAG, "onMoveAnimStart");
        }

        @Override
        public void onMoveAnimEnd() {
            LogUtil.e(TAG, "onMoveAnimEnd");
        }

        @Override
        public void onBackToDesktop() {
            LogUtil.e(TAG, "onBackToDesktop");
        }
    };

    VoipVoiceMiniManager() {
    }

    /**
     * If a view already exists, dismiss destroys "conf" first, so the FloatWindow.get check below
     * finds nothing and the window is rebuilt around the existing view. On the first call nothing
     * is dismissed and a new view is created.
     */
    void addVoiceMiniWindow(Intent intent) {
        if (mSmallView != null) {
            dismiss();
        }
        final Context mCtx = RongXinApplicationContext.getContext();
        if (mSmallView == null) {
            mSmallView = new RongXinVoiceSmallView(mCtx);
        }
        if (FloatWindow.get("conf") == null) {
            FloatWindow.with(mCtx).setTag("conf")
                    .setView(mSmallView)
                    .setWidth(0, 0.19f)                               //设置控件宽高
                    .setHeight(0, 0.19f)
                    .setX(0, 0.8f)                                   //设置控件初始位置
                    .setY(1, 0.3f)
                    .setMoveType(3, DensityUtil.dip2px(10), DensityUtil.dip2px(10))                               //设置吸附方式
                    .setMoveStyle(500, new BounceInterpolator())                    //设置贴边动画时长为500ms，回弹插值器
                    .setViewStateListener(mViewStateListener)                    //设置状态监听
                    .setPermissionListener(mPermissionListener)                  //设置系统权限申请回调
                    .setDesktopShow(true)                                        //设置是否在桌面显示
                    .build();
        }
        // While offline a tap only shows an error and keeps the listener, so the user can tap
        // again. When online, the label switches to the "entering" tip before the activity starts.
        mSmallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtils.IsNetWorkEnable(mCtx)) {
                    ConfToasty.error(mCtx.getString(R.string.voip_net_unavailable));
                } else {
                    try {
                        mSmallView.mTimerView.setVisibility(View.GONE);
                        mSmallView.tip_win.setVisibility(View.VISIBLE);
                        mSmallView.tip_win.setText(R.string.yhc_str_entering);
                        // On MIUI with Android 9 or later, the app is brought to the front before
                        // starting the activity.
                        if (SystemHelper.isMIUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            SystemHelper.setTopApp(mCtx);
                        }
                        // The layout is refreshed unless this is a grid conference meeting that
                        // already has a cached class.
                        if(!ConferenceService.getInstance().isGridConfMeeting || layout == null){
                            layout = ConferenceService.getLayout();
                        }
                        intent.setClass(mCtx, layout);
                        mCtx.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.d(TAG, "enter page error " + e.getMessage());
                    }
                    // Cleared after the launch attempt, even if it threw, so further taps cannot
                    // start the activity twice until addVoiceMiniWindow sets a new listener.
                    view.setOnClickListener(null);
                }
            }
        });

        // Shows the window only if it exists and is not already showing.
        if (FloatWindow.get("conf") != null && !FloatWindow.get("conf").isShowing()) {
            FloatWindow.get("conf").show();
        }
        // Restores the timer label and hides the "entering" tip that a previous click may have
        // left visible.
        mSmallView.mTimerView.setVisibility(View.VISIBLE);
        mSmallView.tip_win.setVisibility(View.GONE);
    }

    public final void dismiss() {
        FloatWindow.destroy("conf");
    }

    /**
     * Formats seconds as minutes:seconds without wrapping into hours, at 14dip: 125 gives "02:05"
     * and 3725 gives "62:05". setText uses 12dip instead.
     */
    public final void setCallTime(int time) {
        if (mSmallView != null) {
            final String format = String.format(Locale.CHINA, "%02d:%02d", time / 60, time % 60);
            mSmallView.mTimerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mSmallView.mTimerView.setText(format);
        }
    }

    public final void setText(String text) {
        if (mSmallView != null) {
            mSmallView.mTimerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mSmallView.mTimerView.setText(text);
        }
    }

    /**
     * Creates the view when needed, so the background can be set before the window is added. Type
     * 1 selects the voice background, and 0 or any other value selects the video background.
     */
    public final void setWinBackgroud(int type) {
        if (mSmallView == null) {
            mSmallView = new RongXinVoiceSmallView(RongXinApplicationContext.getContext());
        }
        switch (type) {
            case 0:
                mSmallView.small_win.setBackgroundResource(R.drawable.yh_conf_win_video_bg);
                break;
            case 1:
                mSmallView.small_win.setBackgroundResource(R.drawable.yh_conf_win_voice_bg);
                break;
            default:
                mSmallView.small_win.setBackgroundResource(R.drawable.yh_conf_win_video_bg);
                break;
        }
    }

}
