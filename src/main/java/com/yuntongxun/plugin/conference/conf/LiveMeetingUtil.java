/*
 * Helpers for conference live streaming: pulling the RTMP source address out of a player-URL JSON
 * string, reading values from a conference's appData JSON, and building and sending the push
 * message that tells chosen members a live stream has started. preLiveMsg turns a conference, a
 * member list and the player URLs into a GetPushMsgRequest. pushLiveMsg sends that request through
 * ConfRequestUtils and manages the caller's progress dialog, and one overload also finishes the
 * activity once the call completes.
 */
package com.yuntongxun.plugin.conference.conf;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.utils.DateUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.conference.bean.NetConference;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.request.ConfRequestUtils;
import com.yuntongxun.plugin.conference.request.GetPushMsgRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMeetingUtil {

    /**
     * Returns the string at rtmp.source, or "" when the input is empty, is not valid JSON, or
     * lacks either key; for {"rtmp":{"source":"s"}} the result is "s".
     */
    public static String getRtmpUrl(String playerUrls) {
        try {
            if (TextUtil.isEmpty(playerUrls)) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(playerUrls);
            if (jsonObject.has("rtmp")) {
                JSONObject object = jsonObject.getJSONObject("rtmp");
                if (object.has("source")) {
                    return object.getString("source");
                } else {
                    return "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 会议appdata处理  key：根据key值查询对应数据
     */
    public static String handlerConferenceAppData(String appData, String key) {
        // Three outcomes: empty input gives "", a JSON object containing key gives that value as a
        // string, and anything else (a missing key or text that is not JSON) gives appData back
        // unchanged. So for appData "abc" and any key the result is "abc".
        if (TextUtil.isEmpty(appData)) {
            return "";
        }
        try {
            JSONObject result = new JSONObject(appData);
            if (result.has(key)) {
                return result.optString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appData;
    }

    /**
     * 会议appdata  处理：根据confType初步判断
     */
    public static boolean handlerConferenceType(String appData, String confType) {
        // Parses appData twice through handlerConferenceAppData. Because a missing key or non-JSON
        // input returns appData itself, a plain appData string equal to confType also matches;
        // {"confType":"SafeConf"} with confType "SafeConf" gives true.
        if (TextUtil.isEmpty(handlerConferenceAppData(appData, "confType"))) {
            return false;
        }
        if (handlerConferenceAppData(appData, "confType").equals(confType)) {
            return true;
        }
        return false;
    }

    /**
     * 直播消息数据预处理
     */
    public static GetPushMsgRequest preLiveMsg(NetConference netConference, List<YHCConfMember> msgList, String playerUrls) {
        try {
            // Any JSONException while filling confInfo is logged and makes the method return null
            // instead of a partial request.
            GetPushMsgRequest getPushMsgRequest = new GetPushMsgRequest();
            getPushMsgRequest.setPushType("1");
            getPushMsgRequest.setMsgType("1");
            getPushMsgRequest.setReceiverType("1");
            JSONObject confInfo = new JSONObject();
            confInfo.put("confName", netConference.getConfName());
            confInfo.put("confTime", DateUtil.getTimeByMinute(netConference.getReserveStartTime()));
            confInfo.put("createTime", DateUtil.getTimeBySecond(netConference.getCreateTime()));
            confInfo.put("confId", netConference.getConferenceId());
            confInfo.put("type", "11");
            confInfo.put("playerUrls", playerUrls);
            confInfo.put("senderAccount", AppMgr.getUserId());
            confInfo.put("sMsgType", "34");
            // confInfo travels as a JSON string in msgDomain, carrying the conference fields, the
            // raw player URLs and the current user as sender account.
            getPushMsgRequest.setMsgDomain(confInfo.toString());
            getPushMsgRequest.setMsgContent("会议直播");
            List<String> msgReceiver = handlerYHCConfMember(msgList);
            getPushMsgRequest.setReceiver(msgReceiver);
            getPushMsgRequest.setSender("rx5");
            getPushMsgRequest.setAppId(RXConfig.APP_ID);
            return getPushMsgRequest;
        } catch (JSONException e) {
            LogUtil.e("ConfMineSumaryActivity", " sendSummaryMsg " + e.toString());
        }
        return null;
    }

    private List<String> handlerInfoList(List<ECConferenceMemberInfo> confMember) {
        List<String> result = new ArrayList<>();
        for (ECConferenceMemberInfo member : confMember) {
            result.add(member.getMember().getAccountId());
        }
        return result;
    }

    /**
     * Maps each member to its account in list order, keeping duplicates; an empty list yields an
     * empty receiver list.
     */
    private static List<String> handlerYHCConfMember(List<YHCConfMember> confMember) {
        List<String> result = new ArrayList<>();
        for (YHCConfMember member : confMember) {
            result.add(member.getAccount());
        }
        return result;
    }

    public static void pushLiveMsg(final AbsRongXinActivity activity, NetConference netConference, List<YHCConfMember> msgList, String playerUrls) {
        // Without player URLs or with no members nothing is sent and the activity is finished at
        // once; the response and failure callbacks below also finish it.
        if (TextUtils.isEmpty(playerUrls) || msgList.size() == 0) {
            LogUtil.e("pushMsg playerUrls ", playerUrls);
            activity.finish();
            return;
        }
        // The dialog shown here is dismissed in both callbacks before the activity is finished.
        activity.showPostingDialog();//会议直播消息推送
        GetPushMsgRequest getPushMsgRequest = preLiveMsg(netConference, msgList,playerUrls);
        ConfRequestUtils.pushMsg(getPushMsgRequest, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response!=null&&response.body()!=null){
                    // The status code is only logged; a successful and a failed status are handled
                    // the same way afterwards.
                    String statusCode = JSON.parseObject(response.body().toString()).getString("statusCode");
                    LogUtil.e("pushMsg statusCode ", statusCode);
                }
                activity.dismissDialog();
                activity.finish();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                activity.dismissDialog();
                activity.finish();
            }
        });

    }

    /**
     * Sends an already built request without showing a dialog, yet dismisses one on response and
     * on failure, so the caller is expected to have shown it. Unlike the other overload, it leaves
     * the activity open.
     */
    public static void pushLiveMsg(final AbsRongXinActivity context, GetPushMsgRequest getPushMsgRequest) {
        ConfRequestUtils.pushMsg(getPushMsgRequest, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                context.dismissDialog();
                if(response!=null&&response.body()!=null){
                    String statusCode = JSON.parseObject(response.body().toString()).getString("statusCode");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                LogUtil.d("onFailure");
                context.dismissDialog();
            }
        });

    }
}
