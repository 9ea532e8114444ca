/*
 * A conference control bar that inflates fixed member, mute, video, share and more buttons,
 * appends extra items supplied by the conference manager's expand listener, and forwards taps to
 * one OnControlClickListener. Every fixed-button tap goes through onClick. It rejects taps until
 * setCanClick(true) has been called, and rejects mute and video taps when the network is down. The
 * boolean returned by onMuteClick is fed straight back into setMuteState. Video and share states
 * are pushed in from outside through setVideoState and setShareState. updateControlbar reads the
 * current creator from ConferenceService to decide whether the more button is visible.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.NetWorkUtils;
import com.yuntongxun.plugin.conference.bean.YHCConfInfo;
import com.yuntongxun.plugin.conference.bean.YHCControlBarInfo;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.live.R;

import java.util.List;

/**
 * 会议控制条
 */

public class YHCConfControlBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Implemented by the hosting screen; onClick uses onMuteClick's return value as the new mute
     * state to display, while onVideoClick's return value is ignored here.
     */
    public interface OnControlClickListener {

        /**
         * 点击成员
         */
        void onMemberClick();

        /**
         * 点击麦克风
         */
        boolean onMuteClick();

        /**
         * 点击摄像头
         */
        boolean onVideoClick();

        /**
         * 点击分享
         */
        void onShareClick();

        /**
         * 更多点击
         */
        void onMoreClick();
    }

    private TextView conf_control;
    private TextView member_tv;
    private TextView mute_tv;
    private TextView video_tv;
    private TextView more_tv;
    private TextView share_tv;
    private LinearLayout controlBarRootView;
    /**
     * Extra items from the manager's expand listener; stays null when no listener is registered.
     */
    private List<YHCControlBarInfo> infos;
    private OnControlClickListener callBack;
    /**
     * Defaults to false, so every fixed-button tap shows the not-in-meeting toast until the owner
     * enables clicks.
     */
    private boolean canClick;

    public YHCConfControlBar(Context context) {
        this(context, null);
    }

    public YHCConfControlBar(Context context, AttributeSet attrs) {
        // Both shorter constructors funnel into the three-argument one, so init runs once per
        // instance whichever constructor is used.
        this(context, attrs, -1);
    }

    public YHCConfControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * All six fixed views share this class as click listener and onClick tells them apart by id;
     * conf_control and the member label lead to the same callback.
     */
    private void init(Context context) {
        inflate(context, R.layout.yhc_conf_control_bar,this);
        controlBarRootView = this.findViewById(R.id.yhc_conf_control_bar_root_view);
        member_tv = findViewById(R.id.conf_control_member_tv);
        conf_control = findViewById(R.id.conf_control);
        mute_tv = findViewById(R.id.conf_control_mute_tv);
        video_tv = findViewById(R.id.conf_control_video_tv);
        more_tv = findViewById(R.id.conf_control_more_tv);
        share_tv = findViewById(R.id.conf_control_share_tv);

        member_tv.setOnClickListener(this);
        conf_control.setOnClickListener(this);
        mute_tv.setOnClickListener(this);
        video_tv.setOnClickListener(this);
        more_tv.setOnClickListener(this);
        share_tv.setOnClickListener(this);

        initExpandListener();
    }

    /**
     * 根据参数，绘制信息列表
     */
    private void initExpandListener(){
        // The expand list is read only here, at construction, so items the listener would return
        // later are not drawn.
        if(YHCConferenceMgr.getManager().confExpandListener != null){
            infos = YHCConferenceMgr.getManager().confExpandListener.onConfControlBarExpand();
        }
        if(infos != null && infos.size() > 0){
            addInfoItem();
        }
    }

    public void updateControlbar() {
        // More is shown when the logged-in user id equals the creator's account id or
        // ConferenceService.isCreator() is true; with no creator known, the visibility is left as
        // it was.
        if(ConferenceService.getInstance().getCreator() != null){
            more_tv.setVisibility((ConferenceService.getInstance().getCreator().getAccountId().equals(AppMgr.getUserId()) || ConferenceService.isCreator()) ? VISIBLE : GONE);
        }
    }

    /**
     * 绘制列表
     */
    public void addInfoItem(){
        for(final YHCControlBarInfo info : infos){
            if(info.getDrawableResId() == -1){
                continue;
            }
            TextView infoText = new TextView(getContext());
            infoText.setText(info.getName());
            Drawable drawable = null;

            try {
                drawable = getResources().getDrawable(info.getDrawableResId());
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
                continue;
            }
            //必须设置图片大小，否则不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            infoText.setCompoundDrawablePadding(DensityUtil.dip2px(5f));

            //图片显示在文字上方
            infoText.setCompoundDrawables(null,drawable,null,null);
            // A TextView not yet added to a parent has no layout params, so the first branch
            // normally builds width 0, full height and weight 1; the else branch forces the same
            // values when params already exist.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoText.getLayoutParams();
            if(layoutParams == null){
                layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1);
            }else{
                layoutParams.width = 0;
                layoutParams.weight = 1;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            infoText.setTextColor(getResources().getColor(R.color.yh_conf_control_bar_tv_color));
            infoText.setGravity(Gravity.CENTER);
            infoText.setLayoutParams(layoutParams);
            controlBarRootView.addView(infoText);

            infoText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap builds a fresh YHCConfInfo carrying only the current meeting number
                    // and hands it to the item's own listener; the canClick and network checks in
                    // onClick do not apply to these items.
                    YHCConfInfo confInfo = new YHCConfInfo();
                    confInfo.setConferenceId(ConferenceService.getInstance().mMeetingNo);
                    info.getListener().onItemInfoClick(confInfo);
                }
            });
        }
        controlBarRootView.invalidate();
    }

    /**
     * Only hides the share button; nothing in this class shows it again.
     */
    public void hideShare(){
        if (share_tv != null){
            share_tv.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (!canClick){
            ConfToasty.error(getContext().getString(R.string.yhc_str_not_in_the_meeting));
            return;
        }
        int i = v.getId();
        // The network state is sampled on every tap, but only the mute and video branches stop
        // when it is unavailable; member, more and share callbacks run regardless.
        boolean netAvailable = NetWorkUtils.IsNetWorkEnable(getContext());
        if(i == R.id.conf_control || i == R.id.conf_control_member_tv){
            if(callBack != null){
                callBack.onMemberClick();
            }

        } else if(i == R.id.conf_control_mute_tv){
            if(!netAvailable){
                ConfToasty.error(getContext().getString(R.string.yhc_conf_set_fail_check_net));
                return;
            }
            if(callBack != null){
                // For example, if onMuteClick returns true, setMuteState(true) shows yhc_mute_str
                // with the mute_off icon; if it returns false, it shows yhc_not_mute_str with the
                // mute_on icon.
                setMuteState(callBack.onMuteClick());
            }

        } else if(i == R.id.conf_control_video_tv){
            if(!netAvailable){
                ConfToasty.error(getContext().getString(R.string.yhc_conf_set_fail_check_net));
                return;
            }
            if(callBack != null){
                callBack.onVideoClick();
            }

        } else if(i == R.id.conf_control_more_tv){
            if(callBack != null){
                callBack.onMoreClick();
            }

        } else if(i == R.id.conf_control_share_tv){
            if(callBack != null){
                callBack.onShareClick();
            }
        }
    }

    /**
     * Each branch replaces the label text and the top drawable. Bounds are set from the drawable's
     * minimum size because setCompoundDrawables draws with whatever bounds it is given. The 5 dp
     * padding is converted to pixels by DensityUtil.
     */
    public void setMuteState(boolean mute){
        if(mute_tv == null) return;
        if(!mute){
            mute_tv.setText(getContext().getString(R.string.yhc_not_mute_str));
            Drawable drawable = getResources().getDrawable(R.drawable.mute_on_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mute_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5f));
            mute_tv.setCompoundDrawables(null,drawable,null,null);
            mute_tv.requestLayout();
        } else {
            mute_tv.setText(getContext().getString(R.string.yhc_mute_str));
            Drawable drawable = getResources().getDrawable(R.drawable.mute_off_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mute_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5f));
            mute_tv.setCompoundDrawables(null,drawable,null,null);
            mute_tv.requestLayout();
        }
    }

    /**
     * A true value means the camera is on: the label shows yhc_close_camera_str with
     * camera_on_icon. A false value shows yhc_open_camera_str with camera_off_icon.
     */
    public void setVideoState(boolean video){
        if(video_tv == null) return;
        if(video){
            video_tv.setText(getContext().getString(R.string.yhc_close_camera_str));
            Drawable drawable = getResources().getDrawable(R.drawable.camera_on_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            video_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5f));
            video_tv.setCompoundDrawables(null,drawable,null,null);
            video_tv.requestLayout();
        } else {
            video_tv.setText(getContext().getString(R.string.yhc_open_camera_str));
            Drawable drawable = getResources().getDrawable(R.drawable.camera_off_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            video_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5f));
            video_tv.setCompoundDrawables(null,drawable,null,null);
            video_tv.requestLayout();
        }
    }

    /**
     * A true value shows yhc_conf_screen_sharing with share_on_icon; a false value shows
     * yhc_conf_close_screen_sharing with share_off_icon, using the same bounds and padding steps
     * as the mute and video setters.
     */
    public void setShareState(boolean share){
        if(share_tv == null) return;
        if(share){
            share_tv.setText(getContext().getString(R.string.yhc_conf_screen_sharing));
            Drawable drawable = getResources().getDrawable(R.drawable.share_on_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            share_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5f));
            share_tv.setCompoundDrawables(null,drawable,null,null);
            share_tv.requestLayout();
        } else {
            share_tv.setText(getContext().getString(R.string.yhc_conf_close_screen_sharing));
            Drawable drawable = getResources().getDrawable(R.drawable.share_off_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            share_tv.setCompoundDrawablePadding(DensityUtil.dip2px(5f));
            share_tv.setCompoundDrawables(null,drawable,null,null);
            share_tv.requestLayout();
        }
    }

    /**
     * Replaces any earlier listener. With none set, fixed-button taps still pass through the
     * canClick and network checks but trigger nothing else.
     */
    public void setOnControlClickListener(OnControlClickListener listener){
        this.callBack = listener;
    }
}
