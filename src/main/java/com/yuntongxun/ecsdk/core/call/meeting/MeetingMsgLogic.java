package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storage.ConfigFileStorage;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared logic of the meeting messages: the app prefix of the accounts, and the member lists the
 * server answers.
 */
public final class MeetingMsgLogic {

    private static final String TAG = ECLogger.getLogger(MeetingMsgLogic.class);

    private MeetingMsgLogic() {
    }

    /** Remembers the prefix the server puts before the app's accounts ("prefix$account"). */
    public static void setAppPrefix(String prefix) {
        if (!ECSDKUtils.isNullOrNil(prefix)) {
            ConfigFileStorage.getConfigFileStorage().set(25, prefix);
        }
    }

    /**
     * The members of a meeting from the server's answer ({"members":[...]}), one per entry; an
     * empty list when there are none, null when the answer isn't JSON.
     */
    public static List<ECMeetingMember> handleMeetingMemberResult(ECMeetingManager.ECMeetingType type, String result) {
        List<ECMeetingMember> members = new ArrayList<ECMeetingMember>();
        if (ECSDKUtils.isNullOrNil(result)) {
            return members;
        }
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.optJSONArray("members");
            for (int i = 0; array != null && i < array.length(); i++) {
                members.add(new ECMeetingMember());
            }
            return members;
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "parse meeting members of %s", type);
            return null;
        }
    }
}
