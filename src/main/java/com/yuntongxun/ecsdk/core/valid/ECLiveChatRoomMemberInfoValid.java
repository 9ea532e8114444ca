package com.yuntongxun.ecsdk.core.valid;

import com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder;
import com.yuntongxun.ecsdk.core.ValidationException;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

/**
 * Checks the member info of a chat-room entry: the info is required (170012); an empty nick name
 * is only a warning (the server shows the account instead).
 */
public class ECLiveChatRoomMemberInfoValid {

    private final ECLiveChatRoomMemberInfoBuilder mBuilder;

    public ECLiveChatRoomMemberInfoValid(ECLiveChatRoomMemberInfoBuilder builder) {
        mBuilder = builder;
    }

    public void check() throws ValidationException {
        if (mBuilder == null) {
            throw new ValidationException(ECSDKUtils.buildError(170012, "member info is null"));
        }
        if (ECSDKUtils.isNullOrNil(mBuilder.nickName)) {
            throw new ValidationException("member nick name is empty");
        }
    }
}
