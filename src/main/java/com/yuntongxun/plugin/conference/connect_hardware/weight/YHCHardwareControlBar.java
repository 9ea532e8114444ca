/*
 * Builds the conference control bar and passes taps on its six action buttons to one
 * OnControlClickListener. initView inflates the layout and keeps only the views that change later:
 * the time text, the members button, the sharing indicator and the share container. The setters
 * update those views and do nothing if a view was not found. onClick maps each view id to one
 * listener method and ignores taps while no listener is set.
 */
package com.yuntongxun.plugin.conference.connect_hardware.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.weight.YHCImageTextView;
import com.yuntongxun.plugin.live.R;

public class YHCHardwareControlBar extends LinearLayout implements View.OnClickListener{

    private TextView mConfTime;
    private YHCImageTextView mConfMembers;
    private OnControlClickListener listener;
    private TextView mShareIngTv;
    private FrameLayout shareRoot;

    /**
     * The shorter constructors chain into the three-argument one, so initView runs once for each
     * instance. They pass null attributes and -1 as the style value.
     */
    public YHCHardwareControlBar(Context context) {
        this(context,null);
    }

    public YHCHardwareControlBar(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public YHCHardwareControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * An empty time string is ignored, so the last shown time stays on screen.
     */
    public void setConfTime(String time){
        if (!TextUtil.isEmpty(time) && mConfTime != null) {
            mConfTime.setText(time);
        }
    }

    private void initView(Context context) {
        inflate(context,R.layout.layout_hardware_control_bar,this);
        mConfTime = findViewById(R.id.yhc_control_bar_time_tv);
        TextView mInviteTv = findViewById(R.id.yhc_control_bar_invite_tv);
        mConfMembers = findViewById(R.id.yhc_control_bar_conf_member_tv);
        TextView mConftrolHard = findViewById(R.id.yhc_control_bar_hareware_tv);
        TextView mConfDetailTv = findViewById(R.id.yhc_control_bar_conf_detail_tv);
        TextView mConfShareTv = findViewById(R.id.yhc_control_bar_share_tv);
        mShareIngTv = findViewById(R.id.yhc_control_share_ing_tv);
        shareRoot = findViewById(R.id.yhc_control_hard_share_tv);
        TextView mConfMoreTv = findViewById(R.id.yhc_control_bar_more_tv);

        // The buttons held only in local variables still send their taps to onClick. They are not
        // needed after setup.
        mInviteTv.setOnClickListener(this);
        mConfMembers.setOnClickListener(this);
        mConftrolHard.setOnClickListener(this);
        mConfDetailTv.setOnClickListener(this);
        mConfShareTv.setOnClickListener(this);
        mConfMoreTv.setOnClickListener(this);
    }

    /**
     * The host sees the manager icon with the attendee-manage label. Everyone else sees the plain
     * members icon with the attendee label.
     */
    public void setIsConfHost(boolean isConfHost){
        if (mConfMembers == null) {
            return;
        }Drawable d;
        if (isConfHost) {
            d = getResources().getDrawable(R.drawable.yhc_control_manager_members_icon);
        } else {
            d = getResources().getDrawable(R.drawable.yhc_control_members_icon);
        }
        mConfMembers.setDrawable(d);
        mConfMembers.setText(isConfHost ? R.string.yhc_str_attendee_manage : R.string.yhc_str_attendee);
    }

    /**
     * Shows or hides only the sharing-in-progress indicator. Hidden uses GONE, so it takes no
     * space in the layout.
     */
    public void setShareState(boolean shareState){
        if (mShareIngTv == null) {
            return;
        }
        int visiable = shareState ? View.VISIBLE : View.GONE;
        mShareIngTv.setVisibility(visiable);
    }

    /**
     * Shows or hides the whole share container, separately from the indicator that setShareState
     * controls.
     */
    public void showShareView(boolean isShow) {
        if(shareRoot != null) {
            shareRoot.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Taps are dropped while no listener is set. An id not in this list triggers no callback.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(listener == null){
            return;
        }
        if (id == R.id.yhc_control_bar_invite_tv) {
            listener.onInviteClick();
        } else if (id == R.id.yhc_control_bar_conf_member_tv) {
            listener.onConfMembersClick();
        } else if (id == R.id.yhc_control_bar_hareware_tv) {
            listener.onConftrolHardwareClick();
        } else if (id == R.id.yhc_control_bar_conf_detail_tv) {
            listener.onConfDetailClick();
        } else if (id == R.id.yhc_control_bar_share_tv) {
            listener.onShareClick();
        } else if (id == R.id.yhc_control_bar_more_tv) {
            listener.onConfMoreClick();
        }
    }

    public void setOnControlClickListener(OnControlClickListener listener) {
        this.listener = listener;
    }

    /**
     * One callback for each action button, matched to the button ids in onClick.
     */
    public interface OnControlClickListener{
        void onInviteClick();
        void onConfMembersClick();
        void onConftrolHardwareClick();
        void onConfDetailClick();
        void onShareClick();
        void onConfMoreClick();
    }
}
