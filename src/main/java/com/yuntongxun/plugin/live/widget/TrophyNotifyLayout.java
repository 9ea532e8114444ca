/*
 * Shows a title and message in an inflated notice layout, fading it in and then fading it out
 * after a delay. Each notify call cancels any pending fade-out message, fills the two text views,
 * fades the view in and posts a delayed message that the handler turns into a fade-out. Repeated
 * calls therefore keep the view shown until two seconds after the last one.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;

public class TrophyNotifyLayout extends RelativeLayout {

    public static final int WHAT_SYSTEM_NOTIFY_WINDOWS = 101;

    private TextView titleView;
    private TextView tipsView;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so the
     * fade-out runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SYSTEM_NOTIFY_WINDOWS: {
                    RLYuntxUtils.fadeOut(TrophyNotifyLayout.this);
                    break;
                }
            }
        }
    };

    public TrophyNotifyLayout(Context context) {
        super(context);
        init();
    }

    public TrophyNotifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrophyNotifyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TrophyNotifyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout as children, so the lookups below search
        // it; an absent id leaves a field null, which notify skips.
        inflate(getContext(), R.layout.rlytx_trophy_notice_layout, this);
        titleView = (TextView) findViewById(R.id.ytx_tv_nick);
        tipsView = (TextView) findViewById(R.id.ytx_tv_content);

    }

    public void notify(String title, String info) {
        handler.removeMessages(WHAT_SYSTEM_NOTIFY_WINDOWS);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (tipsView != null) {
            tipsView.setText(info);
        }
        RLYuntxUtils.fadeIn(this);
        // The delay is in milliseconds, and the handler reacts only to this what code.
        handler.sendEmptyMessageDelayed(WHAT_SYSTEM_NOTIFY_WINDOWS, 2000);
    }
}
