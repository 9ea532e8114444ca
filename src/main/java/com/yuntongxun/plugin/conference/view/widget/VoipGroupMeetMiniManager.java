/*
 * Manages the floating small window for a group meeting, registered with FloatWindow under a fixed
 * tag. addGroupMeetMiniWindow clears any earlier window, builds one if none is registered and
 * binds the member to the surface view. It then sets a one-shot click that opens the meeting
 * activity and shows the window, and sets the shared RXConfig.isVoipSmallWindows flag to true.
 * dismiss destroys the tagged window and sets the flag back to false. The listeners only log.
 */
package com.yuntongxun.plugin.conference.view.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.tools.SystemHelper;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.view.widget.floatwindow.FloatWindow;
import com.yuntongxun.plugin.conference.view.widget.floatwindow.PermissionListener;
import com.yuntongxun.plugin.conference.view.widget.floatwindow.ViewStateListener;

/**
 * 多人会议小窗口管理
 */

class VoipGroupMeetMiniManager {


    private RongXinGroupMeetSmallView meetSmallView;
    private static final String GROUP_TAG = "groupMeet";
    public static final String TAG = "Conf.VoipGroupMeetMiniManager";
    /**
     * Activity class to open on click. It is kept across calls on this manager so that grid
     * meetings can reuse it.
     */
    private Class<?> layout = null;

    void addGroupMeetMiniWindow(Intent intent, NetMeetingMember member) {
        // dismiss does not null meetSmallView, so the same view instance is reused below rather
        // than recreated.
        if(meetSmallView != null){
            dismiss();
        }
        Context mCtx = RongXinApplicationContext.getContext();
        if(meetSmallView == null) {
            meetSmallView = new RongXinGroupMeetSmallView(mCtx);
        }
        // The Chinese comments give the sizing: 0 measures against screen width and 1 against
        // screen height. On a 1080x1920 screen, for example, the window is about 205x365 px and
        // starts near x=864, y=576.
        if(FloatWindow.get(GROUP_TAG) == null) {

            FloatWindow.with(mCtx)
                    .setTag(GROUP_TAG)
                    .setView(meetSmallView)
                    .setWidth(0, 0.19f)                               //设置悬浮控件宽高（0：按屏幕宽，1：按屏幕高）
                    .setHeight(1, 0.19f)
                    .setX(0, 0.8f)                                        //设置控件初始位置
                    .setY(1, 0.3f)
                    .setMoveType(3, DensityUtil.dip2px(10), DensityUtil.dip2px(10))               //设置拖动方式及贴边边距
                    .setMoveStyle(500, new BounceInterpolator())      //设置贴边动画时长
                    .setViewStateListener(mViewStateListener)  //监听悬浮控件状态改变
                    .setPermissionListener(mPermissionListener)//监听权限申请结果
                    .setDesktopShow(true)                       //桌面显示
                    .build();
        }
        // With no member, the window may already be built but gets no content, no click listener
        // and is not shown.
        if (member == null) {
            LogUtil.e("会议人员获取失误");
            return;
        }
        meetSmallView.mGroupSmallView.setEmployee(member);
        // The listener captures this call's Intent, so a later call replaces both the Intent and
        // the listener.
        meetSmallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(SystemHelper.isMIUI()&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                        SystemHelper.setTopApp(mCtx);
                    }
                    // In grid meetings the layout keeps the class set by the last non-grid click,
                    // or takes the current one if there was none.
                    if (!ConferenceService.getInstance().isGridConfMeeting || layout == null) {
                        layout = ConferenceService.getLayout();
                    }
                    intent.setClass(mCtx, layout);
                    mCtx.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.d(TAG, "enter page error " + e.getMessage());
                }
                // Runs even after an exception, so a second tap does nothing until
                // addGroupMeetMiniWindow is called again.
                view.setOnClickListener(null);
            }
        });
        // Shows the window and sets the flag only when it is not already showing, so repeated
        // calls do not show it twice.
        if(FloatWindow.get(GROUP_TAG) != null && !FloatWindow.get(GROUP_TAG).isShowing()) {
            FloatWindow.get(GROUP_TAG).show();
            RXConfig.isVoipSmallWindows = true;
        }
    }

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

    /**
     * The shared flag is reset even when no window was registered under the tag.
     */
    public final void dismiss() {
        FloatWindow.destroy(GROUP_TAG);
        RXConfig.isVoipSmallWindows = false;
    }
}
