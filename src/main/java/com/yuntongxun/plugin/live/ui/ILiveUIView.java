/*
 * Declares the callbacks a live-streaming screen exposes to the code that drives it, on top of the
 * chat-room listener it extends. Callers use it to reach the screen's context and resources,
 * change the video type, set live or interaction mode, swap the host view, and push numbered
 * events with an untyped payload through onLiveEvent. LiveEvent holds the event codes those calls
 * carry.
 */
package com.yuntongxun.plugin.live.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.yuntongxun.ecsdk.OnLiveChatRoomListener;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.IChannel;

public interface ILiveUIView extends OnLiveChatRoomListener {

    Context getContext();
    Resources getResources();
    /**
     * Lets callers on other threads hand work to the activity's UI thread, the only thread where
     * views may be touched.
     */
    void runOnUiThreadInActivity(Runnable runnable);
    void onJoinChatRoomSuccess(String chatRoomNo);
    void changeVideoType(boolean isVideo, int relayType);
    void setLiveMode(boolean bIsLive, LiveService.InteractMode mode);
    void dismissDialog();
    View buildHostLiveView();
    void setHostLiveView(View view);
    void showPostingDialog(int verifyType);

    /**
     * Event codes for onLiveEvent. The values are neither contiguous nor in declaration order (41
     * sits after 34, and several codes are in the hundreds or thousands), but no two constants
     * share a value, so a switch can tell every one apart.
     */
    class LiveEvent{
        public static final int EVENT_ERROR = -1;
        public static final int EVENT_LIVE_INFO = 0;
        public static final int EVENT_PREPARE_JOIN = 2;
        public static final int EVENT_LOADING_TIPS = 3;

        public static final int EVENT_CONNECT_MIC_OK = 5;
        public static final int EVENT_SIGN = 6;

        /**
         * 需要输入密码
         */
        public static final int EVENT_INPUT_PASSWORD = 7;
        public static final int EVENT_INPUT_PASSWORD_ERROR = 8;
        public static final int EVENT_SPEAKING = 9;

        public static final int EVENT_LIVE_MEMBER_CHANGE = 10;
        public static final int EVENT_SPECIAL_EFFECT_READY = 11;

        public static final int EVENT_PLAYER_ERROR = 12;
        public static final int EVENT_NETWORK_CHANGE = 13;

        public static final int EVENT_INVITE_OPEN_CAMERA = 14;
        public static final int EVENT_ANCHOR_CAMERA_CHANGE = 15;

        /**共享屏幕
         * */
        public static final int EVENT_SCREEN_SHARE_OPEN = 16;
        public static final int EVENT_SCREEN_SHARE_CLOSE = 17;

        public static final int EVENT_RE_CONNECT_SUC = 18;

        /***
         * 尝试开启共享白板
         */
        public static final int EVENT_START_SHARE_WBSS = 19;

        /**
         * 尝试关闭共享白板
         */
        public static final int EVENT_STOP_SHARE_WBSS = 20;


        /**
         * Despite the VAR_ prefix, this code shares one value space with the EVENT_ constants.
         */
        public static final int VAR_MEMBER_REFUSE_OPEN_VIDEO = 21;

        public static final int EVENT_BAND = 22;
        public static final int EVENT_KICK_BY_ANCHOR = 23;
        public static final int EVENT_OPEN_SIGN_UP = 24;
        /**
         * Listed among the low codes but valued 10002, beside the player state codes 10000 and
         * 10001.
         */
        public static final int EVENT_SUPP_SIGN = 10002;

        public static final int EVENT_LIVE_START = 103;

        public static final int EVENT_LIVE_STOP = 104;

        /**到账通知*/
        public static final int EVENT_BUY_TICKET = 27;
        public static final int EVENT_RED_PACKET = 28;
        public static final int EVENT_LUCK_TROPHY = 29;

        //推送消息
        public static final int EVENT_PUSH_MESSAGE = 30;
        // 首帧
        public static final int EVENT_FIRST_FRAME_RENDERED = 31;
        // 问答收起推送 会议控制
        public static final int EVENT_QUESTION_PUSH = 32;
        // 直播被断开
        public static final int EVENT_LIVE_CUT_OUT = 33;
        // 开始播放回放
        public static final int EVENT_START_PLAY_VOD = 34;
        // 开始恢复播放回放
        public static final int EVENT_RESUME_TO_AUTO_PLAY = 41;
        // 开启视频分享
        public static final int EVENT_VIDEO_SHARE_OPEN = 35;
        // 关闭视频分享
        public static final int EVENT_VIDEO_SHARE_CLOSE = 36;
        // 定时考试
        public static final int EVENT_REALNAME_CLOCK = 37;
        // 多端踢出
        public static final int EVENT_KICK_BY_MULTIPORTKICKOUT = 38;
        // 直播被升麦将红包提出会议
        public static final int EVENT_RED_PACKET_UPPER = 39;
        // 竞赛用户列表
        public static final int EVENT_SHOW_USER_LIST = 40;

        /**
         * 自定义事件常量
         */
        public static final int EVENT_DIALOG_EXIT = 9999;

        public static final int EVENT_INIT_TIPS = 502;

        /**
         * 成功连接上麦
         */
        public static final int EVENT_CONNECT_MIC_OK_TO_MEMBER = 401;

        public static final int EVENT_START_LIVE_SUC = 400;

        public static final int EVENT_WHITE_LIST_AUDIT = 402;

        public static final int EVENT_PLAYER_PLAY_SPEED_STATE = 10001;

        public static final int EVENT_PLAYER_PLAY_STATE = 10000;

        public static final int EVENT_SPEAKER_STATE = 501;

        /**
         * 下麦重新回到等待页
         */
        public static final int EVENT_REMOVE_TO_WAIT_ROOM = 1108;

        public static final int EVENT_READY = 200;

        public static final int EVENT_SPEAKER_SELECT_VIEW_STATE = 503;

        /**
         * 警告码
         */
        public static final int EVENT_WARN_999 = 999;

    }

    /**
     * event is one of the LiveEvent codes; the signature does not fix data's type, so each
     * receiver must cast it according to the event.
     */
    void onLiveEvent(int event, Object data);
    /**
     * what is a player error code; this is an entry point separate from posting EVENT_PLAYER_ERROR
     * through onLiveEvent.
     */
    void onPlayerError(int what);
    void onReceiveConnectMic(String memberName, String video_id);
    void onReceiveConnectMicToMember(String member, String anchor, String video_id);
    /**
     * Reports that closing has finished, with whether the session was live and the channel
     * involved.
     */
    void closeLiveComplete(boolean isLive, IChannel channel);
}
