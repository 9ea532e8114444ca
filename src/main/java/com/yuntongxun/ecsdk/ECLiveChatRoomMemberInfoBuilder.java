package com.yuntongxun.ecsdk;

/**
 * The nickname and extra info a user enters a live chat room with.
 */
public class ECLiveChatRoomMemberInfoBuilder {
    public String nickName;
    public String infoExt;

    public ECLiveChatRoomMemberInfoBuilder(String nickName, String infoExt) {
        this.nickName = nickName;
        this.infoExt = infoExt;
    }
}
