package com.yuntongxun.ecsdk;

/**
 * A member of a live chat room, with their role and mute or blacklist state.
 */
public class ECLiveChatRoomMember {
    public String roomId;
    public String userId;
    public String nickName;
    public String infoExt;
    public String enterTime;
    public ECLiveEnums.ECRole role;
    public boolean isMute;
    public boolean isBlack;
    public int muteDuration;

    public String getUserId() {
        return userId;
    }
}
