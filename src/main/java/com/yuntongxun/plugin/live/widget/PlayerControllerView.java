package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.yuntongxun.plugin.live.R;

/**
 * An on-demand player controller with exceptional, gift and leave-message buttons. initView finds
 * all three and registers this view as their click listener. controlView shows or hides the
 * exceptional and gift buttons together. A click reaches the base controller first, and the
 * leave-message tap is then forwarded to an OnPlayerControllerViewListener.
 */
public class PlayerControllerView extends AbsControllerView {
    public PlayerControllerView(Context context) {
        super(context);
    }

    public PlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.rlytx_player_demand_control_layout;
    }


    private ImageView leaveMsgView, exceptionalView,giftView;

    @Override
    protected void initView() {
        super.initView();
        exceptionalView = findViewById(R.id.rlytx_exceptional);
        exceptionalView.setOnClickListener(this);
        giftView = findViewById(R.id.rlytx_gift);
        giftView.setOnClickListener(this);
        leaveMsgView = findViewById(R.id.rlytx_leave_msg);
        leaveMsgView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps on the exceptional and gift buttons reach only super.onClick. Beyond that, this
        // class handles only the leave-message button, and only when the listener implements
        // OnPlayerControllerViewListener.
        super.onClick(view);
        if (view.getId() == R.id.rlytx_leave_msg) {
            if (mOnControllerListener != null && mOnControllerListener instanceof PlayerControllerView.OnPlayerControllerViewListener) {
                ((OnPlayerControllerViewListener) mOnControllerListener).onLeaveMsg();
            }
        }
    }

    /**
     * One flag drives both buttons, so they cannot be shown separately. Before initView runs, the
     * fields are null and the call does nothing.
     */
    public void controlView(boolean showExceptView){
        if(exceptionalView != null){
            exceptionalView.setVisibility(showExceptView ? View.VISIBLE : View.GONE);
        }
        if(giftView != null){
            giftView.setVisibility(showExceptView ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnPlayerControllerViewListener extends OnBaseControllerListener {
        public void onLeaveMsg();
    }
}
