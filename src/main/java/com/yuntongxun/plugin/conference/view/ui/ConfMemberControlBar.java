/*
 * Bottom bar of member-control buttons: it inflates a layout holding a select-all label, three
 * action labels and a more label, and forwards each tap to a single OnControlMemberClickListener.
 * switchControlType rewrites the first two action labels and their top icons for one of three
 * modes, and after any mode change it labels the third action as kick out. A caller sets the
 * listener once and switches the mode as the selection changes.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.conference.bean.YHCControlBarInfo;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ConfMemberControlBar extends RelativeLayout implements View.OnClickListener {
    private List<YHCControlBarInfo> infos;
    public TextView mSelectAll;
    private TextView mAction1, mAction2, mAction3, mMore;
    private OnControlMemberClickListener callBack;
    /**
     * Mode last applied by switchControlType. It starts at 0, which matches none of the handled
     * modes 17, 18 and 19.
     */
    private int controlType;

    public ConfMemberControlBar(Context context) {
        this(context, null);
    }

    public ConfMemberControlBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ConfMemberControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs once from the constructor. Every later method relies on the five labels found here, and
     * all five send their taps to onClick.
     */
    private void init(Context context) {
        inflate(context, R.layout.yh_conf_member_control_bar, this);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.yh_conf_control_bar_root_view);
        mSelectAll = (TextView) findViewById(R.id.conf_member_control_select_all);
        mAction1 = (TextView) findViewById(R.id.conf_member_control_action_1);
        mAction2 = (TextView) findViewById(R.id.conf_member_control_action_2);
        mAction3 = (TextView) findViewById(R.id.conf_member_control_action_3);
        mMore = (TextView) findViewById(R.id.conf_member_control_more_tv);

        mAction1.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mAction2.setOnClickListener(this);
        mAction3.setOnClickListener(this);
        mMore.setOnClickListener(this);
    }

    public void hideShare() {
        if (mMore != null)
            mMore.setVisibility(GONE);
    }

    /**
     * Maps the tapped view's id to one listener method. With no listener set, the tap is dropped,
     * not queued.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.conf_member_control_action_1) {
            if (callBack != null) {
                callBack.onAction1Click();
            }
        } else if (id == R.id.conf_member_control_action_2) {
            if (callBack != null) {
                callBack.onAction2Click();
            }
        } else if (id == R.id.conf_member_control_action_3) {
            if (callBack != null) {
                callBack.onAction3Click();
            }
        } else if (id == R.id.conf_member_control_more_tv) {
            if (callBack != null) {
                callBack.onMoreClick();
            }
        } else if (id == R.id.conf_member_control_select_all) {
            if (callBack != null) callBack.onSelectAllClick();
        }
    }

    public int getControlType() {
        return controlType;
    }

    /**
     * 切换
     *
     * @param controlType
     */
    public void switchControlType(int controlType) {
        // The select-all text is reset before the early return below, so it is restored even when
        // the mode is unchanged.
        this.mSelectAll.setText(getResources().getString(R.string.yhc_select_all));
        // Re-applying the current mode does nothing more. Because controlType starts at 0, a first
        // call with 0 also leaves the action labels as inflated.
        if (this.controlType == controlType) return;
        this.controlType = controlType;
        // Mode 17 shows one action with the dismiss-speaker icon, 18 shows allow and refuse side
        // by side, and 19 shows roll call. Any other value leaves the first two labels as they
        // were.
        switch (this.controlType) {
            case 17:
                mAction2.setVisibility(View.GONE);
                handlerTvType(mAction1, getResources().getString(R.string.yhc_dismiss_speaker), R.drawable.yhc_conf_cancel_member_spokes);
                break;
            case 18:
                //成为发言人
                handlerTvType(mAction1, getResources().getString(R.string.yhc_allow), R.drawable.yhc_conf_agree_member_to_spokes);
                //拒绝发言
                mAction2.setVisibility(View.VISIBLE);
                handlerTvType(mAction2, getResources().getString(R.string.yhc_refuse), R.drawable.yhc_conf_reject_member_to_spokes);
                break;
            case 19:
                //将指定与会人设置为发言人
                mAction2.setVisibility(View.GONE);
                handlerTvType(mAction1, getResources().getString(R.string.yhc_roll_call), R.drawable.yhc_conf_request_member_to_spokes);
                break;
        }
        // Reached on every mode change, including values outside 17 to 19, so once a mode is set
        // the third action reads as kick out.
        handlerTvType(mAction3, getResources().getString(R.string.yhc_str_kick_out), R.drawable.yhc_conf_kick_out_member);
    }


    /**
     * Sets the text, and when id is not -1 loads that drawable, sizes it to a 15 dp square and
     * places it above the text with 5 dp spacing. setCompoundDrawables draws with the bounds as
     * given, so they must be set first.
     */
    private void handlerTvType(TextView tv, String str, int id) {
        if (tv != null) {
            tv.setText(str);
            if (id != -1) {
                Drawable drawable = getResources().getDrawable(id);
                int rectSize = DensityUtil.dip2px(15);
                drawable.setBounds(0, 0, rectSize, rectSize);
                tv.setCompoundDrawablePadding(DensityUtil.dip2px(5));
                tv.setCompoundDrawables(null, drawable, null, null);
                tv.requestLayout();
            }
        }
    }

    /**
     * 设置点击回调
     *
     * @param cb
     */
    public void setOnControlMemberClickListener(OnControlMemberClickListener cb) {
        // Replaces any earlier listener; passing null silences every button.
        this.callBack = cb;
    }

    public interface OnControlMemberClickListener {
        /**
         * 点击取消发言操作
         */
        void onAction1Click();

        /**
         * 点击拒绝操作
         */
        void onAction2Click();

        /**
         * 点击踢人操作
         */
        void onAction3Click();

        void onMoreClick();

        void onSelectAllClick();
    }

}
