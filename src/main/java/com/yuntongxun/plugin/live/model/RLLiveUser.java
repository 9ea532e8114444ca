/*
 * Wraps one live-room participant around a conference member record, whose state field is a bit
 * mask read through the flag constants below. A user can come from a full member record, from bare
 * account info, or from a chat-room member; a chat-room member gets its video and speaking flags
 * set up front. Most queries first check that a member record exists, while getAccount and
 * getDeviceType throw when it is missing, and so do equals and toString, which call them. getSid
 * and getUniqueIdentifier build view keys from account id, device type number and stream type, and
 * compareTo orders users by the time stamped by UpTime.
 */
package com.yuntongxun.plugin.live.model;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.common.YHCConferenceHelper;
import com.yuntongxun.plugin.live.core.RLListUtils;

public class RLLiveUser implements Comparable<RLLiveUser>{

    /** 开启视频的状态 */
    public static final int AllOW_VIDEO_STATE = 1 << 2;
    /** 被同意的状态 */
    public static final int ACCEPT = 1 << 12;
    /** 被告知的成员 */
    public static final int STATE_ALLOW_LISTENER = 1 << 7;
    /** 允许发言 */
    public static final int STATE_ALLOW_SPEAKING = 1 << 6;
    /** 被邀请中 */
    public static final int STATE_INVITE_ING = 1 << 10;
    /** 被挂断 */
    public static final int STATE_HANGUP = 1 << 11;
    /** 被拒绝 */
    public static final int STATE_REJECT_INVITE = 1 << 9;
    /** 在白板上操作 */
    public static final int STATE_SHARE_WHITE = 1 << 4;
    /** 在共享屏幕 */
    public static final int STATE_SCREEN = 1 << 3;
    /** 发言状态 */
    public static final int STATE_SPEAKING = 1 << 1;
    /** 多媒体通道开启 */
    public static final int STATE_MEDIA_ONLINE = 1 << 8;
    /** 超时连接,取消媒体通道.  */
    public static final int STATE_MEDIA_TIMEOUT = 1 << 18;
    /** 连接中断  */
    public static final int OFFLINE_STATE = 0x0;
    /** 在线状态 */
    public static final int ONLINE_STATE = 0x1;
    /** 被主席端开启 */
    public static final int STATE_BY_MODERATOR = 1 << 16;
    /** 被自己主动开启 */
    public static final int STATE_BY_SELF = 1 << 17;
    /** Streamid特殊间隔符 */
    public static final String SPLIT_SEPARATOR = "-#RLYuntx#-";

    /**
     * Set to video by every constructor; it supplies the value after SPLIT_SEPARATOR in getSid and
     * getUniqueIdentifier, and only the video type makes getUniqueIdentifier depend on the camera
     * flag.
     */
    private StreamType streamType;

    /**
     * 互动的成员信息;
     */
    private ECConferenceMemberInfo info;

    private String deviceUserId;
    /**
     * Stamped by UpTime in every constructor, so compareTo never meets a null here.
     */
    private Long time;

    public RLLiveUser(ECConferenceMemberInfo member) {
        setMemberInfo(member);
        UpTime();
        streamType = StreamType.STREAM_TYPE_VIDEO;
    }

    public RLLiveUser(ECAccountInfo member) {
        setAccountInfo(member);
        UpTime();
        streamType = StreamType.STREAM_TYPE_VIDEO;
    }

    public RLLiveUser(LiveChatRoomMember member) {
        UpTime();
        info = new ECConferenceMemberInfo();
        // Starts from the fresh record's state and adds the video and speaking bits, so this user
        // counts as camera on and mic on.
        info.setState(RLListUtils.setFlags(info.getState(), AllOW_VIDEO_STATE, STATE_ALLOW_SPEAKING));
        // The display name falls back to the uid when the nickname is null or empty, while the
        // account info below keeps the raw nickname.
        info.setUserName(BackwardSupportUtil.isNullOrNil(member.getNickname()) ? member.getUid() : member.getNickname());
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(member.getAccount());
        accountInfo.setUserName(member.getNickname());
        info.setMember(accountInfo);
        streamType = StreamType.STREAM_TYPE_VIDEO;
    }

    public void setMemberInfo(ECConferenceMemberInfo member) {
        // The old nickname is read before info is replaced, so a new record without a name keeps
        // the one shown before; on the first call there is no record yet and getNickName gives its
        // nil value.
        String name = getNickName();
        this.info = member;
        if (info != null && BackwardSupportUtil.isNullOrNil(getNickName())) {
            info.setUserName(name);
        }
    }

    public void setAccountInfo(ECAccountInfo member) {
        // Bare account info is wrapped in a new member record with default state, so none of the
        // video or speaking flags are set.
        ECConferenceMemberInfo memberInfo = new ECConferenceMemberInfo();
        memberInfo.setMember(member);
        setMemberInfo(memberInfo);
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    /**
     * A non-null member record is what every state query and most getters below depend on.
     */
    public boolean isInteract() {
        return info != null;
    }

    /**
     * Prefers the member-level name and falls back to the account's name; the result passes
     * through nullAsNil, so callers never get null.
     */
    public String getNickName() {
        String rs = null;
        if(isInteract()) {
            if(!BackwardSupportUtil.isNullOrNil(info.getUserName())) {
                rs = info.getUserName();
            } else if(info.getMember() != null){
                rs = info.getMember().getUserName();
            }
        }
        return BackwardSupportUtil.nullAsNil(rs);
    }

    public void setNickName(String nickName) {
        if(info != null) {
            info.setUserName(nickName);
        }

    }

    public String getAccount() {
        if(isInteract()) {
            return info.getMember().getAccountId();
        }
        throw new IllegalArgumentException("Non-conference member");
    }

    public ECDeviceType getDeviceType() {
        if(isInteract()) {
            return info.getMember().getDeviceType();
        }
        throw new IllegalArgumentException("Non-conference member");
    }

    public ECConferenceMemberInfo getMemberInfo() {
        return info;
    }

    public ECAccountInfo getAccountInfo() {
        return info.getMember();
    }

    /**
     * True only when the member's account id matches the logged-in user id from AppMgr.
     */
    public boolean isSelf() {
        return isInteract() && info.getMember().getAccountId().equals(AppMgr.getUserId());
    }

    public boolean isFrameActivated() {
        return isInteract() && RLListUtils.isContain(info.getState(), AllOW_VIDEO_STATE);
    }

    public boolean isMicActivated() {
        return isInteract() && RLListUtils.isContain(info.getState(), STATE_ALLOW_SPEAKING);
    }

    /** 是否正在共享屏幕 */
    public boolean isScreenShare() {
        return isInteract() && RLListUtils.isContain(info.getState(), STATE_SCREEN);
    }

    /** 媒体通道连接 */
    public boolean isMediaOnline() {
        // A member whose device type is UN_KNOW never counts as media-online, even with the flag
        // set.
        return isInteract() && RLListUtils.isContain(info.getState(), STATE_MEDIA_ONLINE)
                && info.getMember().getDeviceType() != ECDeviceType.UN_KNOW;

    }

    /** 是否媒体通道中断 */
    public boolean isMediaInterruption() {
        // Counts as interrupted when hung up or when the online bit 0x1 is clear; unknown device
        // types are left out as in isMediaOnline.
        return isInteract() && (RLListUtils.isContain(info.getState(), STATE_HANGUP) || !RLListUtils.isContain(info.getState(), ONLINE_STATE))
                && info.getMember().getDeviceType() != ECDeviceType.UN_KNOW;
    }

    /**
     * SurfaceView ID
     */
    public String getSid() {
        // There is no isInteract guard, so this needs a member record with account info. The key
        // is the account id, then "@" and the device type number when the type is known, then the
        // separator and stream value, e.g. "1001@n-#RLYuntx#-v".
        ECAccountInfo accountInfo = getAccountInfo();
        String uniqueIdentifier = accountInfo.getAccountId();
        if(accountInfo.getDeviceType() != null && accountInfo.getDeviceType() != ECDeviceType.UN_KNOW) {
            uniqueIdentifier += ("@" + YHCConferenceHelper.getDeviceTypeNum(accountInfo.getDeviceType()));
        }
        uniqueIdentifier += (SPLIT_SEPARATOR + getStreamType().getValue());
        return BackwardSupportUtil.nullAsNil(uniqueIdentifier);
    }

    /** 唯一辨识符 */
    public String getUniqueIdentifier() {
        //只用判断媒体打开的类型
        if(!isInteract() || !(isFrameActivated() || isScreenShare())) {
            // Null means neither camera nor screen share is on, so there is nothing to render.
            return null;
        }

        String uniqueIdentifier = null;
        ECAccountInfo accountInfo = getAccountInfo();
        // The device type number is added only for a known device type, as in getSid.
        if(accountInfo.getDeviceType() != null && accountInfo.getDeviceType() != ECDeviceType.UN_KNOW) {
            uniqueIdentifier = accountInfo.getAccountId() + "@" + YHCConferenceHelper.getDeviceTypeNum(accountInfo.getDeviceType());
        } else {
            uniqueIdentifier = accountInfo.getAccountId();
        }
        boolean frameActivated = isFrameActivated();
        // Only the video stream is special-cased: with the camera off it yields "", which marks
        // data that cannot be shown; other stream types skip this check.
        switch (getStreamType()) {
            case STREAM_TYPE_VIDEO:
                if(frameActivated) {
                    uniqueIdentifier +=(SPLIT_SEPARATOR + getStreamType().getValue());
                } else {
                    //如果视频关闭了，就是在获取视频信息的时候全部为空. 要去掉这些无法显示的数据.
                    return "";
                }
                break;
        }
        return BackwardSupportUtil.nullAsNil(uniqueIdentifier + SPLIT_SEPARATOR + getStreamType().getValue());
    }

    public void UpTime() {
        time = System.currentTimeMillis();
    }

    @Override
    public boolean equals(final Object o) {
        if(o instanceof RLLiveUser) {
            RLLiveUser accountInfo = (RLLiveUser) o;
            // Both users need member records, and only account id and device type are compared;
            // stream type and state are ignored, so a video entry and a screen entry from one
            // device are equal.
            return accountInfo.isInteract() && getAccount().equals(accountInfo.getAccount()) && getDeviceType() == accountInfo.getDeviceType();
        }
        return false;
    }

    @Override
    public int compareTo(RLLiveUser another) {
        // Earlier stamps sort first; calling UpTime again moves a user to the end of a sorted
        // list.
        return this.time.compareTo(another.time);
    }

    @Override
    public String toString() {
        // getAccount is called here, so printing a user without a member record throws.
        return "RLLiveUser{" +
                "\nAccount=" + getAccount() +  "\n" +
                "NickName=" + getNickName() +  "\n" +
                "DeviceType=" + getDeviceType() +  "\n" +
                "isInteract=" + isInteract() +  "\n" +
                "isMediaOnline=" + isMediaOnline() +  "\n" +
                "isScreenShare=" + isScreenShare() +  "\n" +
                "isFrameActivated=" + isFrameActivated() +  "\n" +
                "isMicActivated=" + isMicActivated() +  "\n" +
                "info="  +  info +
                "\n}";
    }

    public int getRoleId() {
        // Returns -1 when there is no member record.
        if(info != null) {
            return info.getMember().getRoleId();
        }
        return -1;
    }

    /** 获取互动平台User-ID */
    public String getDeviceUserId() {
        return deviceUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }
}
