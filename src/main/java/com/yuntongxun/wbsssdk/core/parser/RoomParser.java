/*
 * Turns the member-list JSON into ECWbssRoomMember objects, one per array element, and never
 * returns null.
 */
package com.yuntongxun.wbsssdk.core.parser;

import com.yuntongxun.wbsssdk.ECWbssRoomMember;
import com.yuntongxun.wbsssdk.utils.ECSDKUtils;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the member list of event 10000: {"members":[{"userId":..,"role":..,"onLine":..}]}.
 */
public class RoomParser {

    private static final String TAG = ECWbssLogger.getLogger(RoomParser.class);

    public static List<ECWbssRoomMember> parseRoomMember(String json) {
        List<ECWbssRoomMember> members = new ArrayList<>();
        // Null or empty input, and input without a members array, yield an empty list.
        if (ECSDKUtils.isNullOrNil(json)) {
            return members;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray("members");
            for (int i = 0; array != null && i < array.length(); i++) {
                // Missing fields fall back to the opt defaults: empty userId, role 0 and onLine
                // false. Malformed JSON or an element that is not an object throws; the error is
                // logged and the members read before it are returned.
                JSONObject item = array.getJSONObject(i);
                ECWbssRoomMember member = new ECWbssRoomMember();
                member.setUserId(item.optString("userId"));
                member.setRole(item.optInt("role"));
                member.setOnLine(item.optBoolean("onLine"));
                members.add(member);
            }
        } catch (JSONException e) {
            ECWbssLogger.printErrStackTrace(TAG, e, "parseRoomMember");
        }
        return members;
    }
}
