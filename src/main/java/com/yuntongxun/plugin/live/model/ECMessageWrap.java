/*
 * Pairs an SDK message with its user data, parsed as JSON once at construction.
 */
package com.yuntongxun.plugin.live.model;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import org.json.JSONObject;

public class ECMessageWrap {
    private static final String TAG = "ECMessageWrap";
    ECMessage ecMessage;
    JSONObject userDataMap = null;

    /**
     * message must not be null. When its user data is null or is not valid JSON, userDataMap stays
     * null (a parse error is also logged), so callers of getUserDataMap must handle null.
     */
    public ECMessageWrap(ECMessage message) {
        ecMessage = message;
        String userData = message.getUserData();
        if (null != userData) {
            try {
                userDataMap = new JSONObject(userData);
            } catch (Exception e) {
                LogUtil.printErrStackTrace(TAG, e, "getException on");
            }
        }
    }


    public JSONObject getUserDataMap() {
        return userDataMap;
    }

    public ECMessage getEcMessage() {
        return ecMessage;
    }
}
