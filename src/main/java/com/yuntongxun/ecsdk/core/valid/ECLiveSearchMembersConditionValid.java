/*
 * Validates a member-search request before it is sent: check() throws a ValidationException
 * carrying error 170012 on the first rule that fails and returns normally when all rules hold. The
 * builder is stored as given, so check() reads its values when it runs, not when the validator is
 * built.
 */
package com.yuntongxun.ecsdk.core.valid;

import com.yuntongxun.ecsdk.ECLiveSearchMembersConditionBuilder;
import com.yuntongxun.ecsdk.core.ValidationException;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

/**
 * Checks a chat-room member query: it needs the room and a page size above 0 (170012).
 */
public class ECLiveSearchMembersConditionValid {

    private final ECLiveSearchMembersConditionBuilder mBuilder;

    public ECLiveSearchMembersConditionValid(ECLiveSearchMembersConditionBuilder builder) {
        mBuilder = builder;
    }

    public void check() throws ValidationException {
        if (mBuilder == null || ECSDKUtils.isNullOrNil(mBuilder.getRoomId())) {
            throw new ValidationException(ECSDKUtils.buildError(170012, "room id is empty"));
        }
        // Zero and negative sizes both fail; a size of 1 passes.
        if (mBuilder.pageSize <= 0) {
            throw new ValidationException(ECSDKUtils.buildError(170012, "page size must be above 0"));
        }
    }
}
