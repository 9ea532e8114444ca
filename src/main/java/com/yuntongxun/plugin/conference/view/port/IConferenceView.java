/*
 * Callbacks through which the conference logic drives its screen. They cover creation and join
 * results, member list and role updates, audio and video state, local and remote video frames,
 * conference events, share messages and dialogs. Implementers also answer whether members can
 * switch and supply an Android Context.
 */
package com.yuntongxun.plugin.conference.view.port;

import android.content.Context;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;

import java.util.HashMap;
import java.util.List;

import org.webrtc.VideoFrame;

public interface IConferenceView {
    // 会议创建初始化
    void onPrepareCreate();

    /**
     * Reports whether creating the conference succeeded.
     */
    void onCreateConference(boolean result);

    // 更新会议成员列表
    void onUpdataMeetingMembers(boolean isCreator, List<ECConferenceMemberInfo> members, boolean viewFragment);

    // 会议通知消息
    void onMeetingMsg(String msg);

    // 关闭Alert弹出框
    void onDisPostingDialog();

    // 退出会议 关闭清理
    void onExitCurrentRoom();

    // 显示弹出框
    void onShowPostingDialog(int flag, boolean isJoin);

    // 加入会议通知页面
    void onJoinMeeting(boolean success, int callType);

    void onExitProvincialMode();

    // 会议状态改变
    void onUpdateConference(int status);

    // 设置麦克风开/关 是否静音
    void onUpdateMute(boolean mute);

    // 设置 扬声器/ 听筒 ， 视频会议设置扬声器 ， 语音会议设置听筒
    void onUpdateHandFree(final boolean isHandFreeMode);

    // 主动切换布局
    void onSetConfLayout(final boolean isFullScreen, final boolean isHandFreeMode);

    // 切换自己端的视频/语音状态
    void onVideoPublish(ECConferenceEnums.ECControlMediaAction action);

    // 自己端视频画面改变回调
    void onSelfVideoFrameEvent(final String username, final VideoFrame videoFrame);

    // 远端视频画面改变回调(摄像头和屏幕共享两种流)
    void onRemoteVideoFrameEvent(String conferenceId, final ECDeviceType memberId, final VideoFrame videoFrame);

    // 视频切换
    void onRemoteSourceChanged(boolean viewFragment, final NetMeetingMember netMeetingMember);
    /**
     * Passes whether the camera is open, a save flag and the member affected.
     */
    void obtainVideoFrameChange(boolean isOpenCamera, boolean save , NetMeetingMember member);
    /**
     * Takes an int, a conference id and any number of account infos; the overload below omits the
     * id.
     */
    void onConferenceEvent(int account, String conferenceId, ECAccountInfo... eccaManagerInfo);

    void onConferenceEvent(final int event, ECAccountInfo... eccaManagerInfo);

    // 保存会议信息用于断开重连给UI提供参数
    void onUpdateConfLog(ConferenceLog tmpConferenceLog);

    // 更新会议角色信息
    void onUpdateConfRoleMsg(String roleMsg);

    // 设置会议大画面VideoView
    void setCaptureView(ECTextureViewRenderer captureView);

    // 滑动处理ViewPage 显示状态
    void handlerFragmentChange(final boolean index);

    // 共享时 通知对方自己内容
    void handlerReceiveShareMsg(String message, int type, int memberId);

    /**
     * Delivers a map from string keys to integer values for speaking members.
     */
    void sendSpeakingMembers(HashMap<String, Integer> map);

    /**
     * Tells the view that the local user has been removed from the conference.
     */
    void kickOutConfSelf();

    /**
     * Shows an alert chosen by tag with the given message text.
     */
    void onShowAlertDialog(int tag, String message);

    /**
     * Returns whether the view currently allows switching members.
     */
    boolean memberCanSwitch();

    /**
     * Supplies the Android Context the caller needs.
     */
    Context getContext();
}
