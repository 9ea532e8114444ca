/*
 * Inflates the call small-window layout and looks up its timer, container and tip views, then
 * reports whether the page is open to SDKCoreHelper each time the view's visibility changes.
 */
package com.yuntongxun.plugin.conference.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.live.R;

/**
 * 通话小窗
 */
public class RongXinVoiceSmallView extends FrameLayout {

    TextView mTimerView;
    RelativeLayout small_win;
    TextView tip_win;

    public RongXinVoiceSmallView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.plugin_ld_phonewidget_talking, this);
        mTimerView =  findViewById(R.id.mini_window_timer);
        small_win =  findViewById(R.id.yh_small_win);
        tip_win =  findViewById(R.id.mini_window_tip);
    }

    /**
     * Android also calls this when an ancestor's visibility changes, so changedView may not be
     * this view.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only VISIBLE counts as open; INVISIBLE and GONE both report false, with the same label
        // passed in either case.
        if(visibility == View.VISIBLE) {
            SDKCoreHelper.getInstance().setPlayPageIsOpen(true, "RongXinVoiceSmallView show");
        }else {
            SDKCoreHelper.getInstance().setPlayPageIsOpen(false, "RongXinVoiceSmallView show");
        }
    }
}
