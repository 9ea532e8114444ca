/*
 * Inflates the group-meeting small-window layout into this frame and keeps references to its two
 * child views, so that the floating-window manager can fill the surface view with a member and
 * attach a click listener.
 */
package com.yuntongxun.plugin.conference.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yuntongxun.plugin.conference.view.ui.TeleSurfaceFrameLayout;
import com.yuntongxun.plugin.live.R;

/**
 * 会议小窗基础页面
 */

public class RongXinGroupMeetSmallView extends FrameLayout {
    RelativeLayout mYhSmallWin;
    /**
     * Package-private so that the manager in this package can call setEmployee on it directly.
     */
    TeleSurfaceFrameLayout mGroupSmallView;
    public RongXinGroupMeetSmallView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.plugin_ld_group_meet_smallview, this);
        mYhSmallWin = (RelativeLayout) findViewById(R.id.yh_small_win);
        mGroupSmallView = (TeleSurfaceFrameLayout) findViewById(R.id.group_smallView);
    }
}
