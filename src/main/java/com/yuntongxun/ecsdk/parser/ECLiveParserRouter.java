/*
 * Turns a raw live-chat string into an ECLiveMsg by calling its parseMessage, and logs parse
 * errors instead of passing them on.
 */
package com.yuntongxun.ecsdk.parser;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import org.json.JSONException;

public class ECLiveParserRouter {

    private static final String TAG = ECLogger.getLogger(ECLiveParserRouter.class);

    /**
     * Returns null for null or empty input. On a JSONException it still returns the message, with
     * whatever fields were set before the error.
     */
    public static ECLiveMsg paser(String rawMsg) {
        if (ECSDKUtils.isNullOrNil(rawMsg)) {
            return null;
        }

        ECLiveMsg msg = new ECLiveMsg();
        try {
            msg.parseMessage(rawMsg);
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException");
        }
        return msg;
    }
}
