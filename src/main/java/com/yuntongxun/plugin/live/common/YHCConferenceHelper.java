/*
 * Static helpers for meeting commands sent inside the live room. Device-type conversion is
 * delegated to the class of the same name in the ui.helper package. getCmdData and getCmdJson turn
 * users into a members array whose ids carry an "@device" suffix. parseCmdData reverses that
 * format back into ECAccountInfo objects, so the two sides must agree on the id format and the
 * idType codes.
 */
package com.yuntongxun.plugin.live.common;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.model.ConfCmdData;
import com.yuntongxun.plugin.live.model.RLLiveUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Meeting helpers of the live room: device type codes, and the custom commands sent to members
 * ({"action":12,"members":[{"memberId":"1001@1","idType":2}],"confId":"…"}).
 */
public class YHCConferenceHelper {

    private static final String TAG = "RLYTXLive.YHCConferenceHelper";

    /**
     * Delegates to the ui.helper class of the same simple name; getDeviceType below does the same
     * in reverse.
     */
    public static int getDeviceTypeNum(ECDeviceType deviceType) {
        return com.yuntongxun.plugin.live.ui.helper.YHCConferenceHelper.getDeviceTypeNum(deviceType);
    }

    public static ECDeviceType getDeviceType(int typeNum) {
        return com.yuntongxun.plugin.live.ui.helper.YHCConferenceHelper.getDeviceType(typeNum);
    }

    private static JSONArray members(List<RLLiveUser> users) {
        JSONArray members = new JSONArray();
        for (RLLiveUser user : users) {
            ECAccountInfo info = user.getAccountInfo();
            String memberId = info.getAccountId();
            int deviceTypeNum = getDeviceTypeNum(info.getDeviceType());
            // Only a positive device number is appended, e.g. account "1001" with device 1 becomes
            // "1001@1"; 0 or less leaves the plain id.
            if (deviceTypeNum > 0) {
                memberId = memberId + "@" + deviceTypeNum;
            }
            JSONObject member = new JSONObject();
            member.put("memberId", memberId);
            // Phone-number accounts are coded 1, and every other account type is coded 2.
            member.put("idType", info.getEcAccountType() == ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber ? 1 : 2);
            members.add(member);
        }
        return members;
    }

    public static String getCmdData(int action, String confId, RLLiveUser... users) {
        JSONObject json = new JSONObject();
        json.put("action", action);
        List<RLLiveUser> list = new ArrayList<>();
        // Null users are skipped; with no users the command still carries an empty "members"
        // array.
        for (RLLiveUser user : users) {
            if (user != null) {
                list.add(user);
            }
        }
        json.put("members", members(list));
        json.put("confId", confId);
        return json.toJSONString();
    }

    /** The members a command goes to; null without members. */
    public static JSONObject getCmdJson(List<RLLiveUser> users) {
        // A null list and an empty list both give null.
        if (users == null || users.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("members", members(users));
        return json;
    }

    public static ConfCmdData parseCmdData(String cmdData) {
        ConfCmdData data = new ConfCmdData();
        // Returns an empty ConfCmdData rather than null, so callers can read it without a null
        // check.
        if (cmdData == null || cmdData.isEmpty()) {
            return data;
        }
        try {
            JSONObject json = JSONObject.parseObject(cmdData);
            // getIntValue yields 0 when "action" is missing.
            data.setAction(json.getIntValue("action"));
            data.setConfId(json.getString("confId"));
            JSONArray members = json.getJSONArray("members");
            if (members != null) {
                List<ECAccountInfo> infos = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    JSONObject member = members.getJSONObject(i);
                    String memberId = member.getString("memberId");
                    ECAccountInfo info = new ECAccountInfo();
                    // Splits at the last '@', and only when it is not the first character:
                    // "1001@1" gives account "1001" with device type 1, while an id with no '@' or
                    // a leading '@' stays whole.
                    int at = memberId == null ? -1 : memberId.lastIndexOf('@');
                    info.setAccountId(at > 0 ? memberId.substring(0, at) : memberId);
                    if (at > 0) {
                        // A non-numeric suffix throws here, and the catch below then leaves action
                        // and confId set but no member list.
                        info.setDeviceType(getDeviceType(Integer.parseInt(memberId.substring(at + 1))));
                    }
                    // Any idType other than 1, including a missing one read as 0, becomes an
                    // app-number account.
                    info.setEcAccountType(member.getIntValue("idType") == 1
                            ? ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber
                            : ECConferenceEnums.ECAccountType.ECAccountType_AppNumber);
                    infos.add(info);
                }
                data.setAccountInfoList(infos);
            }
        } catch (Exception e) {
            // Only logs the failure; the caller still gets whatever was filled in before the
            // exception.
            LogUtil.e(TAG, "parseCmdData " + e.getMessage());
        }
        return data;
    }
}
