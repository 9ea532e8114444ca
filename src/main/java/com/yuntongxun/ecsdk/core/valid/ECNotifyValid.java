package com.yuntongxun.ecsdk.core.valid;

import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;
import com.yuntongxun.ecsdk.core.ValidationException;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

/**
 * Checks the notice sent with a chat-room request: a given notice needs its option (170012).
 * No notice at all is allowed.
 */
public class ECNotifyValid {

    private final ECLiveNotifyWrapper mWrapper;

    public ECNotifyValid(ECLiveNotifyWrapper wrapper) {
        mWrapper = wrapper;
    }

    public void check() throws ValidationException {
        if (mWrapper != null && mWrapper.option == null) {
            throw new ValidationException(ECSDKUtils.buildError(170012, "notify option is null"));
        }
    }
}
