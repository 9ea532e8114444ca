package com.yuntongxun.plugin.live.core;

import android.content.Context;
import android.content.Intent;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECLiveChatRoomManager;
import com.yuntongxun.ecsdk.ECLiveChatRoomMember;
import com.yuntongxun.ecsdk.ECLiveControlOption;
import com.yuntongxun.ecsdk.ECLiveEnums;
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.common.YHCConferenceHelper;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.StreamType;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveService  {

    //直播结束广播
    public static final String ACTION_LIVE_STOP = RongXinApplicationContext.getPackageName() + ".ACTION_LIVE_STOP";

    private Context mActivity;
    private ILiveUIView mLiveUIView;
    private RLChannel mRLChannel;
    private boolean mCanPlayer = false;

    private RLLiveUser mScreenAccount;// 屏幕共享组件
    public RLLiveUser videoShareAccount;


    public enum MemberOperation {
        //禁言
        BANNED,
        //解除禁言
        CANCEL_BANNED,
        //黑名单
        BLACKLIST,
        //解除黑名单
        CANCEL_BLACKLIST
    }

    //是否正在共享
    public void dealWithVideoShare(boolean isShare, RLLiveUser user) {
        // UI event 35 means video sharing started and 36 means it stopped. user must not be null.
        int what = -1;
        if (isShare) {
            videoShareAccount = user;
            what = 35;
        } else {
            videoShareAccount = null;
            what = 36;
        }
        RLLiveUser tile = getUserByAccount(user.getAccount());
        // The nickname from the known member list overrides the one carried by user.
        if (tile != null) {
            user.setNickName(tile.getNickName());
        }

        if (null != mLiveUIView) {
            mLiveUIView.onLiveEvent(what, user);
        }
    }


    /**
     * @param user
     * @return true 之前分享过 ，反之就是 未分享过
     */
    public boolean isPreviousScreenShare(RLLiveUser user) {
        // Relies on RLLiveUser.equals to match the stored sharer.
        return mScreenAccount != null && mScreenAccount.equals(user);
    }

    public void whetherTurnOffScreenShare(RLLiveUser user) {
        //成员停止了屏幕共享同时本地之前加入的是当前的账号（自己之前开启的是屏幕共享）
        if (null != user && !user.isScreenShare()) {
            if (isPreviousScreenShare(user)) {
                // A copy marked as a screen stream, so the close targets the screen stream and not
                // the camera.
                final RLLiveUser screenShareUser = new RLLiveUser(user.getMemberInfo());
                screenShareUser.setStreamType(StreamType.STREAM_TYPE_SCREEN);
                //需要把之前共享的屏幕关掉
                dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen, screenShareUser);
                LogUtil.e("RLYTXLive.LiveService", "Join members are sharing. then Close %s ", user.getNickName());
            }
        }
    }

    public RLLiveUser getScreenShareUser() {
        return mScreenAccount;
    }

    public RLLiveUser getVideoShareAccount() {
        return videoShareAccount;
    }

    public void rejectInviteOpenCamera(ECAccountInfo account) {
        if (null == mRLChannel || BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            return;
        }
        RLLiveUser user = getInstance().getUserByAccount(account.getAccountId());
        if (null == user) {
            return;
        }
        List<RLLiveUser> users = new ArrayList<>();
        users.add(user);
        // Command 12 is addressed only to the invited user, with send set to false.
        conferenceSendCmd(false, users, YHCConferenceHelper.getCmdData(12, mRLChannel.getMeetingNo(), self()));

    }

    public void conferenceSendCmd(boolean send, List<RLLiveUser> members, String data) {

        if (null == mRLChannel || BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            return;
        }

        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (null == conferenceManager) {
            return;
        }

        JSONObject jsonObject = YHCConferenceHelper.getCmdJson(members);
        // When the member list yields no JSON, an empty string is sent as the target list.
        conferenceManager.confserenceSendCmd(mRLChannel.getMeetingNo(), send, jsonObject != null ? jsonObject.toJSONString() : "", data,
                error -> LogUtil.d("RLYTXLive.LiveService", "conferenceSendCmd code %d \n %s \n %s ", error.errorCode,
                        jsonObject != null ? jsonObject.toJSONString() : "", data));
    }


    /*
     * 是否是主播
     */
    public boolean isAnchor(String account) {
        if (!BackwardSupportUtil.isNullOrNil(account) && null != mRLChannel) {
            // A prefix match on the channel uid, so any account that begins with it counts as the
            // anchor.
            return account.startsWith(BackwardSupportUtil.nullAsNil(mRLChannel.getUid()));
        }
        return false;

    }

    public boolean isShareWbss;

    /** ---------------------------------- 共享白板  --------------------------------*/

    private void notifyWhiteboardEvent(String conentMsg, boolean showBlack, boolean clear) {

        ConfWbInfo info = null;
        // showBlack false means sharing stopped. info stays null when the message is empty, and it
        // is still passed to the UI and to isWbHost.
        if (!showBlack) {
            CustomWbssManager.getInstance().setCurrentShareState(0);

            isShareWbss = false;
            if (!TextUtil.isEmpty(conentMsg)) {
                info = parseWbInfo(conentMsg);
            }

            if (null != mLiveUIView) {
                mLiveUIView.onLiveEvent(20, info);
            }
            // Only non-hosts are told, and only when the caller asks for it via clear.
            if (!isWbHost(info) && clear) {
                ToastUtil.show(mActivity.getString(R.string.rlytx_str_stop_wbss_share));
            }

            return;
        }
        // With showBlack true and an empty message, no event is raised.
        final ConfWbInfo conWbInfo;
        if (!TextUtil.isEmpty(conentMsg)) {
            info = conWbInfo = parseWbInfo(conentMsg);
            // Already in the room being shared, so nothing needs to be done.
            if (CustomWbssManager.getInstance().getRoomId() != -1 && CustomWbssManager.getInstance().getRoomId() == info.getRoomId()) {
                return;
            } else if (CustomWbssManager.getInstance().getRoomId() != -1 && isShareWbss && CustomWbssManager.getInstance().getRoomId() != info.getRoomId()) {
                ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        enterWbss(conWbInfo);
                        isShareWbss = true;
                        if (null != mLiveUIView) {
                            mLiveUIView.onLiveEvent(19, conWbInfo);
                        }
                    }
                }, 300);
                return;
            } else if (!isShareWbss && CustomWbssManager.getInstance().getRoomId() > 0) {
                FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
            }
            enterWbss(conWbInfo);
            isShareWbss = true;
            if (null != mLiveUIView) {
                mLiveUIView.onLiveEvent(19, conWbInfo);
            }
        }
    }

    public boolean isWbssRoomIn() {
        return CustomWbssManager.getInstance().getRoomId() != -1;
    }

    private void dealWithWhiteboardPush(boolean isWhiteboardView) {
        if (mRLChannel == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("roomID", mRLChannel.getWhiteboardId());
        object.put("password", "123456");
        String userId = mRLChannel.getWbUserId();

        object.put("userid", userId);
        object.put("userName", mRLChannel.getWbUserName());
        object.put("deviceType", ECDeviceType.ANDROID_PHONE.ordinal());
        // isWbRoomUse decides whether sharing starts or stops. isWhiteboardView only controls the
        // stop toast.
        notifyWhiteboardEvent(object.toJSONString(), mRLChannel.isWbRoomUse(), isWhiteboardView);
    }

    private void showLoading(boolean loading) {
        if (null == mLiveUIView) {
            return;
        }
        if (loading) {
            mLiveUIView.showPostingDialog(R.string.rlytx_live_loading);
        } else {
            mLiveUIView.dismissDialog();
        }

    }


    private Long lastTotalRxBytes;
    private Long lastTimeStamp;

    /**
     * 获取网络速度
     *
     * @return 网络速度
     */
    private String getNetSpeed() {
        if (null == mActivity) {
            return "";
        }
        long nowTotalRxBytes = RLYuntxUtils.getTotalRxBytes(mActivity);
        long nowTimeStamp = System.currentTimeMillis();
        long diffTime = nowTimeStamp - lastTimeStamp;
        // Guards the division below. The stored sample is left as is, so the next call measures
        // from the same starting point.
        if (diffTime == 0) {
            return "1 kb/s";
        }
        // Bytes received since the last sample, scaled from milliseconds to per second. For
        // example, 3000 more bytes over 1500 ms gives 2000, which is over 1024 and so takes the
        // MB/s branch. 600 over 2000 ms gives 300, shown as "300 kb/s".
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒换算
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        String tmp;
        if (speed > 1024) {
            tmp = new DecimalFormat("######0.0").format(RLYuntxUtils.getM(speed)) + " MB/s";
        } else {
            tmp = speed + " kb/s";
        }

        notifyNetBadNetwork(speed);
        return tmp;
    }

    /**
     * ------------------------------------- end 共享白板
     */


    //是否禁言所有人
    private boolean isAllBand;

    //禁言所有人相关
    public void startBandAllMembers(final boolean isBand) {
        if (null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "startBandAllMembers fail , mgr nil");
            return;
        }

        final MemberOperation operation = isBand ? MemberOperation.BANNED : MemberOperation.CANCEL_BANNED;
        // The server state code is the enum ordinal plus one: BANNED 1, CANCEL_BANNED 2, BLACKLIST
        // 3, CANCEL_BLACKLIST 4. Reordering MemberOperation changes what is sent. The empty uid
        // and the flag 1 apply the call to everyone, unlike the per-member call, which passes 0.
        RLLiveHelper.getInstance().updateUserState(mRLChannel.getLive_id(), operation.ordinal() + 1, "", 1, new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String result) {
                // The flag changes only after the server accepts the request, so a failed call
                // keeps the previous state.
                isAllBand = isBand;
                if (null == mActivity) {
                    return;
                }
                if (isAllBand) {
                    //m禁言成功
                    ToastUtil.show(mActivity.getString(R.string.rlytx_all_band_success_tips));
                } else {
                    ToastUtil.show(mActivity.getString(R.string.rlytx_cancel_all_band_success_tips));
                }
            }

            @Override
            public boolean onRequestFailure(final int result, String message) {
                if (null != mActivity) {
                    ToastUtil.show(mActivity.getString(R.string.rlytx_operation_code_failed
                            , result, message));
                }

                LogUtil.d("RLYTXLive.LiveService", "startBandAllMembers isMute %b , result %d ", isBand, result);
                return false;
            }
        });

    }


    //禁言聊天 成员
    public void forbidLiveChatRoomMember(LiveChatRoomMember member, final MemberOperation
            operation, RLLiveHelper.OnResponseListener<String> listener) {

        if (null == member || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember fail , mgr nil");
            return;
        }
        // Uses the same ordinal-plus-one code as startBandAllMembers, so the enum order must stay
        // fixed.
        RLLiveHelper.getInstance().updateUserState(mRLChannel.getLive_id(), operation.ordinal() + 1, member.getUid(), 0, listener);

    }

    //踢出聊天室
    public void kickChatRoomMember(LiveChatRoomMember member, RLLiveHelper.OnResponseListener<String> listener) {

        if (null == member || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember fail , mgr nil");
            return;
        }
        RLLiveHelper.getInstance().kick(mRLChannel.getLive_id(), member.getUid(), listener);

    }

    //禁言聊天 成员
    public void forbidLiveChatRoomMember(ECLiveChatRoomMember member) {
        ECLiveChatRoomManager chatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (null == chatRoomManager || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember fail , mgr nil");
            return;
        }
        ECLiveControlOption option = new ECLiveControlOption(100, ECLiveEnums.ECState.EC_STATE_Mute);
        // Notification is on, so the room is told about the mute.
        ECLiveNotifyWrapper wrapper = new ECLiveNotifyWrapper(member.getUserId(), ECLiveEnums.ECNotifyOption.ECNotifyOption_ON);
        chatRoomManager.forbidLiveChatRoomMember(mRLChannel.getChatRoom(), member.getUserId(), option, wrapper,
                ecError -> LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember code %d ", ecError.errorCode));
    }


    //踢出成员
    public void kickChatRoomMember(ECLiveChatRoomMember member) {
        ECLiveChatRoomManager chatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (null == chatRoomManager || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember fail , mgr nil");
            return;
        }
        ECLiveNotifyWrapper wrapper = new ECLiveNotifyWrapper(member.getUserId(), ECLiveEnums.ECNotifyOption.ECNotifyOption_ON);

        chatRoomManager.kickLiveChatRoomMember(mRLChannel.getChatRoom(), member.getUserId(), wrapper,
                ecError -> LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember code %d ", ecError.errorCode));
    }

    // 成员连麦成功后 在直播间 上方显示 提示成员连麦成功
    private void sendOnConnectMicMessage(RLLiveUser user) {

        if (null == mRLChannel) {
            return;
        }

        // Built only for local display and handed to the UI. It is never sent to the chat room.
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setFrom("1000");
        message.setTo(mRLChannel.getChatRoom());
        message.setNickName(user.getNickName());
        // The nickname is read back from the message set just above.
        ECTextMessageBody body = new ECTextMessageBody(mActivity.getString(R.string.rlytx_welcome_connect_mic_tips, message.getNickName()));
        message.setBody(body);
        if (null != mLiveUIView) {
            mLiveUIView.OnReceiveLiveChatRoomMessage(message);
        }

    }

    private void onLiveStopByAnchor() {
        if (null != mRLChannel) {
            // Status "0" marks the channel as no longer live.
            mRLChannel.setStatus("0");
        }

        // Timers, capture and playback are stopped before the broadcast and UI event 104, so
        // listeners see a fully stopped live.
        stopNetSpeedTimer();
        stopCapture(true);
        releaseMediaPlayer();
        mCanPlayer = false;
        if (null != mActivity) {
            mActivity.sendBroadcast(new Intent(ACTION_LIVE_STOP));
        }
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(104, null);
        }
    }


    private void notifyChatRoomMemberChange(int memberCount) {

        if (null != mRLChannel) {
            // The viewer count is stored before UI event 10, so the UI reads the new value.
            mRLChannel.setViewerNum(memberCount);
        }
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(10, null);
        }

    }

}
