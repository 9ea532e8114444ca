/*
 * Builds a whiteboard top bar with back, dismiss and switch buttons, and forwards clicks on back
 * and dismiss to an optional OnTopControlClickListener. isWbssHost decides which buttons show, and
 * setConfId puts a conference id on the switch button as its text.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yuntongxun.plugin.common.weight.YHCImageTextView;
import com.yuntongxun.wbss.R;

public class WbssProcessTopControllerView extends RelativeLayout implements View.OnClickListener {

    protected ImageView tv_back;
    private YHCImageTextView mTopdisWbss, mTopSwitchWbss;

    private OnTopControlClickListener callBack;

    public void setOnTopControlClickListener(OnTopControlClickListener controlClickListener) {
        callBack = controlClickListener;
    }

    public WbssProcessTopControllerView(Context context) {
        super(context);
        initView(context);
    }

    public WbssProcessTopControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WbssProcessTopControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.top_controller, this);

        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        mTopdisWbss = (YHCImageTextView) findViewById(R.id.yhc_top_dismiss_wbss);
        mTopSwitchWbss = (YHCImageTextView) findViewById(R.id.yhc_top_switch_wbss);

        mTopdisWbss.setOnClickListener(this);
        mTopSwitchWbss.setOnClickListener(this);
    }

    /**
     * Dismiss shows for a host or whenever a session exists, while switch shows only for a host.
     * Example: isHost=false with hasWbss=true shows dismiss and hides switch.
     */
    public void isWbssHost(boolean isHost, boolean hasWbss) {
        if (mTopdisWbss != null) {
            mTopdisWbss.setVisibility(isHost || hasWbss ? VISIBLE : GONE);
        }
        if (mTopSwitchWbss != null) {
            mTopSwitchWbss.setVisibility(isHost ? VISIBLE : GONE);
        }
    }

    /**
     * A null or empty id is ignored, and the previous text stays.
     */
    public void setConfId(String confId) {
        if (mTopSwitchWbss != null && !TextUtils.isEmpty(confId)) {
            mTopSwitchWbss.setText(confId);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only back and dismiss reach the listener, because a switch click matches no branch. With
        // no listener set, every click is ignored.
        if (id == R.id.tv_back) {
            if (callBack != null) {
                callBack.onBack();
            }
        } else if (id == R.id.yhc_top_dismiss_wbss) {
            if (callBack != null) {
                callBack.onDismissWbss();
            }
        }
    }

}
