/*
 * Builds a whiteboard top bar with back, dismiss and switch buttons whose clicks go to an optional
 * OnTopControlClickListener as onBack, onDismissWbss and onSwitchWbss. isWbssHost decides which
 * buttons appear, and initView inflates the layout once for every constructor.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yuntongxun.plugin.common.weight.YHCImageTextView;
import com.yuntongxun.wbss.R;

public class WbssTopControllerView extends RelativeLayout implements View.OnClickListener {

    protected ImageView tv_back;
    private YHCImageTextView mTopdisWbss, mTopSwitchWbss;

    private OnTopControlClickListener callBack;

    public void setOnTopControlClickListener(OnTopControlClickListener controlClickListener) {
        callBack = controlClickListener;
    }

    public WbssTopControllerView(Context context) {
        super(context);
        initView(context);
    }

    public WbssTopControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WbssTopControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Dismiss shows for a host or when a session exists, and switch only for a host. For example,
     * isHost=true shows both whatever hasWbss is.
     */
    public void isWbssHost(boolean isHost, boolean hasWbss) {
        if (mTopdisWbss != null) {
            mTopdisWbss.setVisibility(isHost || hasWbss ? VISIBLE : GONE);
        }
        if (mTopSwitchWbss != null) {
            mTopSwitchWbss.setVisibility(isHost ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Each button maps to one callback, and a click with no listener set does nothing.
        if (id == R.id.tv_back) {
            if (callBack != null) {
                callBack.onBack();
            }
        } else if (id == R.id.yhc_top_dismiss_wbss) {
            if (callBack != null) {
                callBack.onDismissWbss();
            }
        } else if (id == R.id.yhc_top_switch_wbss) {
            if (callBack != null) {
                callBack.onSwitchWbss();
            }
        }
    }

}
