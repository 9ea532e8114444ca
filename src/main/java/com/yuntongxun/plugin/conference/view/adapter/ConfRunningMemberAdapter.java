/*
 * Shows each conference member as a video tile sized to half the default screen, with a control
 * bar for camera, microphone and full-screen. Tapping a tile's frame opens its bar and hides the
 * bars of the other attached rows. The open row's adapter position is kept in visiblePosition, so
 * the bar is restored on rebind and can be closed by setVisibleStatus. Control buttons send mute
 * or video commands through ConferenceService or hand the member to the touch listener, then close
 * the bar and clear the open-row state. Incoming frames and source or visibility changes are
 * routed to the tile whose member matches by account and device type, or by equals.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.view.port.RecyclerTouchListener;
import com.yuntongxun.plugin.conference.view.ui.TeleSurfaceFrameLayout;
import com.yuntongxun.plugin.live.R;

import java.util.List;

import org.webrtc.VideoFrame;

/**
 * @描述: 会议员工列表Adapter
 */
public class ConfRunningMemberAdapter extends ConfBaseQuickAdapter<NetMeetingMember, BaseViewHolder> {

    /**
     * Set to true when a frame tap opens a bar, and false when a second tap or a control button
     * closes it. Read through isVisibleStatus().
     */
    private boolean isVisibleStatus = false;
    /**
     * Consulted before a bar opens through onFragmentIsVisible, and called with the member when
     * full-screen is pressed.
     */
    private RecyclerTouchListener listener;
    /**
     * The adapter position of the tile whose bar is open, or -1 if none. It is used as a
     * getChildAt index, which counts only the attached child views.
     */
    private int visiblePosition = -1;

    public ConfRunningMemberAdapter(List<NetMeetingMember> data) {
        super(R.layout.item_conf_running_member, data);
    }

    public boolean isVisibleStatus() {
        return isVisibleStatus;
    }

    /**
     * Hides the currently open bar, or does nothing when no bar is recorded, no RecyclerView is
     * attached, or no child view exists at that index. Only the view is hidden; visiblePosition
     * and isVisibleStatus keep their values.
     */
    public void setVisibleStatus() {
        if(visiblePosition == -1){
            return;
        }
        if(getRecyclerView() == null){
            return;
        }
        View view = getRecyclerView().getChildAt(visiblePosition);
        if(view == null){
            return;
        }
        LinearLayout conf_status_ll = view.findViewById(R.id.conf_status_ll);
        if(conf_status_ll == null){
            return;
        }
        // This only ever turns a visible bar off; a bar that is already hidden is left alone.
        if(conf_status_ll.getVisibility() == View.VISIBLE){
            conf_status_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, NetMeetingMember member) {
        // Each tile is half the default screen in each dimension, e.g. a 1080x1920 default gives a
        // 540x960 tile.
        View yhc_conf_running_item_root = holder.getView(R.id.yhc_conf_running_item_root);
        if (yhc_conf_running_item_root != null) {
            ViewGroup.LayoutParams layoutParams = yhc_conf_running_item_root.getLayoutParams();
            layoutParams.height = ConferenceService.getInstance().defaultScreenHeight / 2;
            layoutParams.width = ConferenceService.getInstance().defaultScreenWidth / 2;
            yhc_conf_running_item_root.setLayoutParams(layoutParams);
        }
        TeleSurfaceFrameLayout conf_win = holder.getView(R.id.conf_runnning_member_win);
        final LinearLayout conf_status_ll = holder.getView(R.id.conf_status_ll);// 底部控制条布局
        final ImageView conf_control_video = holder.getView(R.id.conf_control_video); // 底部视频图标
        final ImageView conf_control_mute = holder.getView(R.id.conf_control_mute); // 底部话筒图标
        final ImageView conf_control_full_screen = holder.getView(R.id.conf_control_full_screen); // 底部全局切换图标
        conf_win.setEmployee(member);
        // 更新图标状态添加
        handlerItemAudioStatus(conf_control_mute, member.canSpeaker());
        handlerItemVideoStatus(conf_control_video, member.isFrameActivated() || member.isFrameActivated());
        // On rebind, the bar of the open tile is shown again, so scrolling keeps it open.
        if(visiblePosition!=-1 && visiblePosition == holder.getAdapterPosition()){
            conf_status_ll.setVisibility(View.VISIBLE);
        }
        // A frame tap toggles this row's bar: it closes an open bar, or opens this bar and closes
        // the others.
        conf_win.setOnFrameClickListener((view, bean) -> {
            // A second tap on an open bar closes it and clears both state fields, so the next
            // rebind does not reopen it.
            if (conf_status_ll.getVisibility() == View.VISIBLE) {
                conf_status_ll.setVisibility(View.GONE);
                isVisibleStatus = false;
                visiblePosition = -1;
                return;
            } else {
                // Opening is refused only when a listener is set and reports its fragment not
                // visible. With no listener set, opening proceeds.
                if (listener != null && !listener.onFragmentIsVisible()) {
                    LogUtil.e(TAG, "listener is null,onFrameLongClick return");
                    return;
                }
                if (getRecyclerView() == null) {
                    LogUtil.e(TAG, "getRecyclerView is null,onFrameLongClick return");
                    return;
                }
                if(getRecyclerView() == null){
                    return;
                }
               // The position is recorded before the loop, so a row scrolled back into view later
               // gets its bar restored by the check in convert.
               visiblePosition = holder.getAdapterPosition();
               //只显示当前点击位置的控制条
                for (int i = 0; i < getData().size(); i++) {
                    View renderView = getRecyclerView().getChildAt(i);
                    if(renderView == null){
                        continue;
                    }
                    LinearLayout imageView = renderView.findViewById(R.id.conf_status_ll);
                    if(imageView == null){
                        continue;
                    }
                    // Rows are compared by view identity with this holder's itemView, so exactly
                    // the tapped row's bar stays visible.
                    if (renderView != holder.itemView) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
                isVisibleStatus = true;
                // 更新图标状态添加
                handlerItemAudioStatus(conf_control_mute, member.canSpeaker());
                handlerItemVideoStatus(conf_control_video, member.isFrameActivated() || member.isFrameActivated());
                // The host sees all three controls, except camera control for a mobile member. The
                // member's own tile shows all three. Any other tile shows only full-screen.
                if (ConferenceService.isCreator()) {
                    if (!bean.isMobile()){
                        conf_control_video.setVisibility(View.VISIBLE);
                    } else {
                        conf_control_video.setVisibility(View.GONE);
                    }
                    conf_control_mute.setVisibility(View.VISIBLE);
                    conf_control_full_screen.setVisibility(View.VISIBLE);
                }
                //如果是自己可以 可以控制自己
                else if (member.equals(ConferenceService.self())) {
                    conf_control_video.setVisibility(View.VISIBLE);
                    conf_control_mute.setVisibility(View.VISIBLE);
                    conf_control_full_screen.setVisibility(View.VISIBLE);
                }
                else {
                    conf_control_video.setVisibility(View.GONE);
                    conf_control_mute.setVisibility(View.GONE);
                    conf_control_full_screen.setVisibility(View.VISIBLE);
                }

            }
        });
        conf_control_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 禁言自己,不能发送命令
                if (member.equals(ConferenceService.self())) {
                    // For self, the inverse of the current speaking state is passed to toggle the
                    // own microphone. For another member, the current canSpeaker value is passed
                    // to setMemberSpeak.
                    ConferenceService.MuteVoice(!member.canSpeaker(),null);
                } else {
                    ConferenceService.setMemberSpeak(member, member.canSpeaker());
                }
                // Every completed command closes this bar and clears the open-row state, so the
                // next rebind does not show it again.
                conf_status_ll.setVisibility(View.GONE);
                isVisibleStatus = false;
                visiblePosition = -1;
            }
        });
        conf_control_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member.equals(ConferenceService.self())) {
                    // In this mode the handler returns after the toast, before the bar is closed,
                    // so the bar stays open.
                    if(ConferenceService.getInstance().provincialMode == 1){
                        //这个是命令模式不能控制自己的摄像头
                        ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_conf_close_and_open_camera));
                        return;
                    }else {
                        // Toggles the own camera by passing the inverse of the current frame
                        // state.
                        ConferenceService.MuteCamera(!member.isFrameActivated(),true);
                    }
                } else {
                    // For another member, the current frame state is passed and setMemberVideo
                    // decides the resulting command.
                    ConferenceService.setMemberVideo(member, member.isFrameActivated());
                }
                conf_status_ll.setVisibility(View.GONE);
                isVisibleStatus = false;
                visiblePosition = -1;
            }
        });

        conf_control_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the member to the listener to switch to full-screen, then closes the bar
                // like the other controls.
                listener.onItenTouchListener(member);
                 conf_status_ll.setVisibility(View.GONE);
                 isVisibleStatus = false;
                 visiblePosition = -1;
            }
        });
    }

    /**
     * 判断状态
     */
    private void handlerStatus(final ImageView imageView, NetMeetingMember member) {
        // Video-off takes precedence: a member with no active frame gets the closed-video icon
        // whether or not they can speak. A muted member with video gets the closed-speak icon, and
        // a member with both on hides the icon.
        imageView.setVisibility(View.VISIBLE);
        if (!member.isFrameActivated()) {
            imageView.setImageResource(R.drawable.yh_member_close_video);
        } else {
            if (!member.canSpeaker()) {
                imageView.setImageResource(R.drawable.yh_member_close_speak);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sets the background rather than the image source; true selects camera_on_icon and false
     * selects camera_off_icon.
     */
    private void handlerItemVideoStatus(ImageView iconImageView, boolean video) {
        if (video) {
            iconImageView.setBackgroundResource(R.drawable.camera_on_icon);
        } else {
            iconImageView.setBackgroundResource(R.drawable.camera_off_icon);
        }
    }

    /**
     * A member who can speak gets mute_off_icon, so the icon shows whether the microphone is live.
     */
    private void handlerItemAudioStatus(ImageView iconImageView, boolean speaker) {
        if (speaker){
            iconImageView.setBackgroundResource(R.drawable.mute_off_icon);
        }
        else {
            iconImageView.setBackgroundResource(R.drawable.mute_on_icon);
        }
    }

    // 将远端视频数据渲染
    public void onRemoteVideoFrameEvent(String user, ECDeviceType deviceType, byte[] data, int width, int height, int rotate) {
        // Linear search for the first member matching both account and device type. The loop
        // breaks there, so each frame is rendered into at most one tile.
        for (int i = 0; i < getData().size(); i++) {
            NetMeetingMember member = getData().get(i);
            if (member == null)
                continue;
            // Null entries are skipped, but each remaining member's account must be non-null for
            // equals to be called on it.
            if (member.getAccount().equals(user) && member.getDeviceType() == deviceType) {
                // getViewByPosition yields null when the matching row is not on screen, and the
                // frame is then dropped.
                TeleSurfaceFrameLayout view = (TeleSurfaceFrameLayout) getViewByPosition(getRecyclerView(), i, R.id.conf_runnning_member_win);
                if (view != null) {
                    view.renderFrame(data, width, height, rotate);
                }
                break;
            }
        }
    }

    // 将远端视频数据渲染
    public void onRemoteVideoFrameEvent(String user, ECDeviceType deviceType, VideoFrame videoFrame) {
        for (int i = 0; i < getData().size(); i++) {
            NetMeetingMember member = getData().get(i);
            if (member == null)
                continue;
            LogUtil.d(TAG, "onRemoteVideoFrameEvent Account [%s ---%s]," +
                            "\n deviceType [%s ---%s] ",
                    member.getAccount(), user, member.getDeviceType(), deviceType);
            if (member.getAccount().equals(user) && member.getDeviceType() == deviceType) {
                TeleSurfaceFrameLayout view = (TeleSurfaceFrameLayout) getViewByPosition(getRecyclerView(), i, R.id.conf_runnning_member_win);
                if (view != null) {
                    // This overload forces mirroring off before each render; the raw-byte overload
                    // leaves the mirror setting unchanged.
                    view.setMirror(false);
                    view.renderFrame(videoFrame,false);
                }
                break;
            }
        }
    }

    // 更新对应成员画面的显示状态
    public void obtainVideoFrameChange(boolean hide, boolean mirror, NetMeetingMember user) {
        // Matching uses equals on the given member against each entry. Only the first match is
        // updated, and off-screen rows are skipped.
        if (user == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (!user.equals(getData().get(i))) {
                continue;
            }
            TeleSurfaceFrameLayout view = (TeleSurfaceFrameLayout) getViewByPosition(getRecyclerView(), i, R.id.conf_runnning_member_win);
            if (view != null) {
                view.obtainVideoFrameChange(hide, mirror, user.getAccount());
            }
            break;
        }
    }

    /**
     * Reinitialises the matching tile, copies the new frame-active flag onto the member bound to
     * that view, then redraws it. List entries must be non-null here because equals is called on
     * each entry.
     */
    public void onRemoteSourceChanged(boolean isFrameActivated, NetMeetingMember member) {
        for (int i = 0; i < getData().size(); i++) {
            NetMeetingMember netMeetingMember = getData().get(i);
            if (!netMeetingMember.equals(member)) {
                continue;
            }
            TeleSurfaceFrameLayout view = (TeleSurfaceFrameLayout) getViewByPosition(getRecyclerView(), i, R.id.conf_runnning_member_win);
            if (view != null) {
                view.init();
                NetMeetingMember mem = view.getEmployee();
                if (mem != null) {
                    mem.setFrameActivated(isFrameActivated);
                }
                view.invalidateFrame();
            }
            break;
        }
    }

    public void setItemTouchListener(RecyclerTouchListener listener) {
        this.listener = listener;
    }
}
