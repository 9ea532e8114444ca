/*
 * A playback controller that adds nothing to the base controller. It passes the base class's setup
 * and click handling through unchanged and supplies only its own layout,
 * rlytx_playback_control_view, from getResourceId.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yuntongxun.plugin.live.R;

public class PlayBackControllerView extends AbsControllerView {
    public PlayBackControllerView(Context context) {
        super(context);
    }

    public PlayBackControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayBackControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayBackControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.rlytx_playback_control_view;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
